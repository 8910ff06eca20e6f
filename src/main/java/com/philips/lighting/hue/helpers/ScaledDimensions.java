/*
 * Reads a dimension resource and shrinks it to 80% on two small screens: one side of 320 px at
 * medium density, or one side of 480 px at high density. Example: 50 px on a 320x480 mdpi device
 * gives 40.
 */
package com.philips.lighting.hue.helpers;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScaledDimensions
{
    public static float getScaledDimension( Context context, int dimensionResId )
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        int densityDpi = metrics.densityDpi;
        
        float dimension = context.getResources().getDimension( dimensionResId );
        
        // The width or the height may match, so the rule holds in portrait and in landscape.
        if ( ( ( widthPixels == 320 ) || ( heightPixels == 320 ) ) && ( densityDpi == DisplayMetrics.DENSITY_MEDIUM ) )
        {
            return (float)( dimension * 0.8 );
        }
        else if ( ( ( widthPixels == 480 ) || ( heightPixels == 480 ) ) && ( densityDpi == DisplayMetrics.DENSITY_HIGH ) )
        {
            return (float)( dimension * 0.8 );
        }
        
        return dimension;
    }
}
