/*
 * Describes one color gradient by Android resource ids and, once loaded, holds its per-stop
 * brightness, hue and saturation levels and a horizontal gradient drawable. The constructor only
 * stores ids; load reads the arrays from a Context and builds the drawable, whose
 * GradientShaderFactory reads colors back from this object. The level getters interpolate linearly
 * between four fixed stops across positions 0 to 1, and they work only between load and release.
 * copy yields an unloaded twin with the same ids.
 */
package com.philips.lighting.hue.views.beyond.palette;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;

import com.philips.lighting.hue.R;

public final class PaletteGradient
{
    //@formatter:off
    
    public static final PaletteGradient TWENTY_FOUR_HOURS = new PaletteGradient(R.string.TXT_Beyond_Pallet1,
            R.array.twenty_four_hours_x, R.array.twenty_four_hours_y, R.array.twenty_four_hours_bri, R.array.twenty_four_hours_hue, R.array.twenty_four_hours_sat, R.array.twenty_four_hours_rgb_colors);
    
    public static final PaletteGradient LIVING_WHITES = new PaletteGradient(R.string.TXT_Beyond_Pallet1,
            R.array.living_whites_x, R.array.living_whites_y, R.array.living_whites_bri, R.array.living_whites_hue, R.array.living_whites_sat, R.array.living_whites_rgb_colors);
    
    public static final PaletteGradient INDIEN_SUMMER = new PaletteGradient(R.string.TXT_Beyond_Pallet2,
            R.array.indien_summer_x, R.array.indien_summer_y, R.array.indien_summer_bri, R.array.indien_summer_hue, R.array.indien_summer_sat, R.array.indien_summer_rgb_colors);
    
    public static final PaletteGradient AUTUMN = new PaletteGradient(R.string.TXT_Beyond_Pallet2,
            R.array.autumn_x, R.array.autumn_y, R.array.autumn_bri, R.array.autumn_hue, R.array.autumn_sat, R.array.autumn_rgb_colors);
            
    public static final PaletteGradient PARIS_1 = new PaletteGradient(R.string.TXT_Beyond_Pallet3,
            R.array.paris_1_x, R.array.paris_1_y, R.array.paris_1_bri, R.array.paris_1_hue, R.array.paris_1_sat, R.array.paris_1_rgb_colors);
    
    public static final PaletteGradient PARIS_2 = new PaletteGradient(R.string.TXT_Beyond_Pallet3,
            R.array.paris_2_x, R.array.paris_2_y, R.array.paris_2_bri, R.array.paris_2_hue, R.array.paris_2_sat, R.array.paris_2_rgb_colors);
    
    public static final PaletteGradient NIGHT_CALL = new PaletteGradient(R.string.TXT_Beyond_Pallet4,
            R.array.night_call_x, R.array.night_call_y, R.array.night_call_bri, R.array.night_call_hue, R.array.night_call_sat, R.array.night_call_rgb_colors);
    
    public static final PaletteGradient NYC_NEON = new PaletteGradient(R.string.TXT_Beyond_Pallet4,
            R.array.nyc_neon_x, R.array.nyc_neon_y, R.array.nyc_neon_bri, R.array.nyc_neon_hue, R.array.nyc_neon_sat, R.array.nyc_neon_rgb_colors);
    
    public static final PaletteGradient RAIN_FOREST = new PaletteGradient(R.string.TXT_Beyond_Pallet5,
            R.array.rain_forest_x, R.array.rain_forest_y, R.array.rain_forest_bri, R.array.rain_forest_hue, R.array.rain_forest_sat, R.array.rain_forest_rgb_colors);
    
    public static final PaletteGradient MONSOON = new PaletteGradient(R.string.TXT_Beyond_Pallet5,
            R.array.monsoon_x, R.array.monsoon_y, R.array.monsoon_bri, R.array.monsoon_hue, R.array.monsoon_sat, R.array.monsoon_rgb_colors);
    
    //@formatter:on
    
    static final float[] POSITIONS = new float[]
    { 0f, 0.33f, 0.66f, 1f };
    
    private int nameRes;
    
    private int xRes;
    private int yRes;
    
    private int brightnessRes;
    private int hueRes;
    private int saturationRes;
    
    private int rgbColorsRes;
    
    /**
     * These are null until load and again after release. Each array is indexed by stop, and only
     * its first four entries are ever read.
     */
    private int[] brightnessLevels;
    private int[] hueLevels;
    private int[] saturationLevels;

    private Drawable drawable;
    
    /**
     * Package-private so GradientShaderFactory can read it; load sets it and release keeps it.
     */
    int[] colors;
    
    private PaletteGradient(int nameRes, int xRes, int yRes, int brightnessRes, int hueRes, int saturationRes,
            int rgbColorsRes)
    {
        this.nameRes = nameRes;
        this.xRes = xRes;
        this.yRes = yRes;
        this.brightnessRes = brightnessRes;
        this.hueRes = hueRes;
        this.saturationRes = saturationRes;
        this.rgbColorsRes = rgbColorsRes;
    }
    
    public final void load(Context context)
    {
        // This integer resource is the divisor that turns the stored integer x and y values into
        // floats, e.g. 4500 with a precision of 10000 gives 0.45.
        int precision = context.getResources().getInteger(R.integer.beyond_float_precision);
        
        int[] x = loadIntArray(context, xRes);
        int[] y = loadIntArray(context, yRes);
        
        int length = Math.max(x.length, y.length);
        float[][] xy = new float[length][2];
        
        for (int i = 0; i < length; ++i)
        {
            xy[i][0] = ((float) x[i]) / precision;
            xy[i][1] = ((float) y[i]) / precision;
        }

        brightnessLevels = loadIntArray(context, brightnessRes);
        hueLevels = loadIntArray(context, hueRes);
        saturationLevels = loadIntArray(context, saturationRes);
        
        // Colors are read through a TypedArray, so entries may be color literals or references to
        // color resources. An entry with no value gives 0.
        TypedArray array = context.getResources().obtainTypedArray(rgbColorsRes);

        int[] rgbColors = new int[array.length()];
        for (int i = 0; i < array.length(); ++i)
        {
            rgbColors[i] = array.getColor(i, 0);
        }
        // The TypedArray must be recycled once it has been read and must not be used after that.
        array.recycle();
        
        // Assigned before the factory is built so the first resize already sees these colors.
        colors = rgbColors;
        
        GradientShaderFactory factory = new GradientShaderFactory(this);
        
        PaintDrawable paint = new PaintDrawable();
        // A plain rectangle; the factory's shader supplies all the color and is rebuilt whenever
        // the drawable's bounds change.
        paint.setShape(new RectShape());
        paint.setShaderFactory(factory);
        
        drawable = paint;
    }
    
    public final void release()
    {
        if (brightnessLevels != null)
        {
            brightnessLevels = null;
        }

        if (hueLevels != null)
        {
            hueLevels = null;
        }
        
        if (saturationLevels != null)
        {
            saturationLevels = null;
        }
        
        if (drawable != null)
        {
            // Clearing the callback detaches the drawable from the view it was set on, so it no
            // longer calls back into that view.
            drawable.setCallback(null);
            drawable = null;
        }
    }
    
    public final int getBrightness(float position)
    {
        // Values outside 0..1 are pinned to the ends, e.g. 1.4 reads the last stop.
        position = clamp(position);
        return interpolate(brightnessLevels, position);
    }
    
    public final int getHue(float position)
    {
        position = clamp(position);
        return interpolate(hueLevels, position);
    }
    
    public final int getSaturation(float position)
    {
        position = clamp(position);
        return interpolate(saturationLevels, position);
    }
    
    public final Drawable getDrawable()
    {
        return drawable;
    }
    
    /**
     * NaN fails both comparisons and passes through unchanged, and interpolate then maps it to 0.
     */
    private static float clamp(float position)
    {
        if (position < 0f)
        {
            position = 0f;
        }
        else if (position > 1f)
        {
            position = 1f;
        }
        return position;
    }
    
    /**
     * Finds the first segment of POSITIONS that contains position and blends its two stop levels
     * linearly. With levels {0, 100, 200, 254} and a position of 0.5, the segment 0.33..0.66
     * matches, giving round(100 * 0.17 / 0.33 + 100) = 152. A position exactly on a stop, such as
     * 0.33, matches the earlier segment and returns that stop's level.
     */
    private static int interpolate(int[] levels, float position)
    {
        float floor = 0f;
        float ceil = 0f;
        
        // -1 marks that no segment was found, so fewer than two levels, or a stored level of -1,
        // yields 0.
        int floorLevel = -1;
        int ceilLevel = -1;
        
        // If levels is still null, before load or after release, this throws NullPointerException
        // at levels.length.
        for (int i = 1; i < POSITIONS.length && i < levels.length; ++i)
        {
            floor = POSITIONS[i - 1];
            ceil = POSITIONS[i];

            if (floor <= position && position <= ceil)
            {
                floorLevel = levels[i - 1];
                ceilLevel = levels[i];
                
                break;
            }
        }

        return (floorLevel != -1 && ceilLevel != -1) ? Math.round((ceilLevel - floorLevel) * (position - floor)
                / (ceil - floor) + floorLevel) : 0;
    }
    
    private static int[] loadIntArray(Context context, int resource)
    {
        return context.getResources().getIntArray(resource);
    }

    public final PaletteGradient copy()
    {
        // Passes only resource ids, so the copy holds no levels, colors or drawable until it is
        // loaded.
        return new PaletteGradient(nameRes, xRes, yRes, brightnessRes, hueRes, saturationRes, rgbColorsRes);
    }
    
    @Override
    public final Object clone()
    {
        return copy();
    }
}
