/*
 * Pairs a localized label with two PaletteGradients and keeps a fixed set of five such palettes in
 * a static array. Each Palette owns its own gradient copies, so loading or swapping one does not
 * change the shared constants or any other palette. A palette must be loaded with a Context before
 * its gradients' levels or drawables are read. copy produces a fresh, unloaded palette with the
 * same gradient order and swap flag.
 */
package com.philips.lighting.hue.views.beyond.palette;

import android.content.Context;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;

public final class Palette
{
    /**
     * Built once when the class loads, so HueContentActivity.getInstance() must already return a
     * context by then. Each entry holds its own copies of the shared gradient constants.
     */
    public static final Palette[] palettes = new Palette[]
    {
        //@formatter:off
        new Palette(HueContentActivity.getInstance().getResources().getString(R.string.TXT_Beyond_Pallet1),
                PaletteGradient.TWENTY_FOUR_HOURS,
                PaletteGradient.LIVING_WHITES),
        new Palette(HueContentActivity.getInstance().getResources().getString(R.string.TXT_Beyond_Pallet2),
                PaletteGradient.INDIEN_SUMMER,
                PaletteGradient.AUTUMN),
        new Palette(HueContentActivity.getInstance().getResources().getString(R.string.TXT_Beyond_Pallet3),
                PaletteGradient.PARIS_1,
                PaletteGradient.PARIS_2),
        new Palette(HueContentActivity.getInstance().getResources().getString(R.string.TXT_Beyond_Pallet4),
                PaletteGradient.NIGHT_CALL,
                PaletteGradient.NYC_NEON),
        new Palette(HueContentActivity.getInstance().getResources().getString(R.string.TXT_Beyond_Pallet5),
                PaletteGradient.RAIN_FOREST,
                PaletteGradient.MONSOON)
    //@formatter:on
    };
    
    private String label;
    
    private PaletteGradient primary;
    
    private PaletteGradient secondary;
    
    /**
     * flag indicating whether or not the palette colors have been swapped
     */
    private boolean swapped = false;

    private Palette(String label, PaletteGradient primary, PaletteGradient secondary)
    {
        this.label = label;
        // copy() keeps only resource ids, so these gradients start unloaded even when the
        // gradients passed in were loaded.
        this.primary = primary.copy();
        this.secondary = secondary.copy();
    }
    
    private Palette(Palette palette)
    {
        // Copies the gradients in their current, possibly swapped, slots; restoring the flag below
        // keeps isSwapped in step with that order.
        this(palette.label, palette.primary, palette.secondary);
        swapped = palette.swapped;
    }
    
    public final String getLabel()
    {
        return label;
    }
    
    public final PaletteGradient getPrimary()
    {
        return primary;
    }
    
    public final PaletteGradient getSecondary()
    {
        return secondary;
    }
    
    public final void load(Context context)
    {
        if (primary == null || secondary == null) return;
        
        // Releasing first drops any previous arrays and detaches the old drawable before new ones
        // replace them, so load can be called more than once.
        primary.release();
        secondary.release();
        
        primary.load(context);
        secondary.load(context);
    }
    
    public final Palette copy()
    {
        return new Palette(this);
    }
    
    @Override
    public final Object clone()
    {
        return copy();
    }
    
    public final void swap()
    {
        // Swapping twice restores both the order and the flag.
        PaletteGradient temp = primary;
        primary = secondary;
        secondary = temp;
        swapped = !swapped;
    }
    
    public final boolean isSwapped()
    {
        return swapped;
    }
}
