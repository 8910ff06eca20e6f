/*
 * Picks the Color used to show a light item. An unreachable item gets the cream default, and a
 * reachable one uses its light state's color-picker color. When that color is null or UNSET but a
 * color temperature exists, the temperature is turned into an RGB blend of fixed default colors.
 * With no light state, or with neither a color nor a temperature, the result is Color.UNSET.
 */
package com.philips.lighting.hue.customcontrols.picker.colormath;

import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.imaging.BitmapUtils;
import com.philips.lighting.hue.prefs.UiDefaults;

public final class LightColorResolver
{
    
    public static Color resolveColor( HueItem item )
    {
        Color result = Color.UNSET;
        
        // Reachability is checked first, so the light state is never read for an unreachable item.
        if ( !item.isReachable() )
        {
            result = BitmapUtils.colorFromRgb( UiDefaults.creamColor );
        }
        else
        {
            LightState state = ColorUtils.getLightState( item );
            
            if ( state != null )
            {
                result = state.getColorPickerColor();
                Integer ct = state.getColorTemperature();
                
                if ( result == null || Color.UNSET.equals( result ) )
                {
                    boolean unset = true;
                    
                    if ( ct != null )
                    {
                        // Temperatures above 326 blend white toward warm yellow; 326 and below
                        // blend cool white toward white.
                        boolean warm = (ct > 326);
                        int minColor;
                        int maxColor;
                        
                        if ( warm )
                        {
                            minColor = UiDefaults.whiteColor;
                            maxColor = UiDefaults.warmYellowColor;
                        }
                        else
                        {
                            minColor = UiDefaults.coolWhiteColor;
                            maxColor = UiDefaults.whiteColor;
                        }
                        
                        int br0 = android.graphics.Color.red( minColor );
                        int bg0 = android.graphics.Color.green( minColor );
                        int bb0 = android.graphics.Color.blue( minColor );
                        int r1 = android.graphics.Color.red( maxColor );
                        int g1 = android.graphics.Color.green( maxColor );
                        int b1 = android.graphics.Color.blue( maxColor );
                        
                        // The warm range maps 326..500 to 0..1 and the cool range maps 153..326 to
                        // 0..1. For example, ct = 413 gives (413 - 326) / 174 = 0.5, halfway
                        // between white and warm yellow. Temperatures outside 153..500 give a
                        // weight outside 0..1, which is not clamped here.
                        float weight = warm ? ((ct - 326.f) / 174.f) : (ct - 153.f) / 173.f;
                        // Each channel is start + (end - start) * weight, truncated to int.
                        int r = (int)(br0 + ((r1 - br0) * weight));
                        int g = (int)(bg0 + ((g1 - bg0) * weight));
                        int b = (int)(bb0 + ((b1 - bb0) * weight));
                        result = BitmapUtils.colorFromRgb( android.graphics.Color.rgb( r, g, b ) );
                        unset = false;
                    }
                    
                    // Still true only when no temperature was available, so the null or UNSET
                    // color becomes UNSET.
                    if ( unset )
                    {
                        result = Color.UNSET;
                    }
                }
            }
        }
        
        return result;
    }
    
}
