/*
 * Keeps a 100×100 grid of GridCells indexed by a color's xy chromaticity in whole percent.
 * GridLoader fills the cells and then sets ready. mapToGrid turns a Color into the two grid
 * indices through BridgeSdkMapper.colorToXy.
 */
package com.philips.lighting.hue.customcontrols.picker.colormath.gridcache;

import android.graphics.Bitmap;

import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeSdkMapper;
import com.philips.lighting.hue.imaging.BitmapUtils;

public final class ColorGridCache
{
    
    /**
     * A cell stays null until some color_bar pixel falls into that bucket.
     */
    public final GridCell[][] cells = new GridCell[ 100 ][ 100 ];
    
    /**
     * Set only after GridLoader has scanned every pixel.
     */
    public boolean ready = false;
    
    
    public static boolean isValidBitmap( Bitmap bitmap )
    {
        return BitmapUtils.isBitmapAlive( bitmap ) && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }
    
    
    public static void mapToGrid( Color color, int[] output )
    {
        final float[] colorXy = BridgeSdkMapper.colorToXy( color, "" );
        output[ 0 ] = toGridPercent( colorXy[ 0 ] );
        output[ 1 ] = toGridPercent( colorXy[ 1 ] );
    }
    
    
    private static int toGridPercent( float decimal )
    {
        // The value is scaled by 100, wrapped with % 100 and truncated, so 0.3127 gives 31. A
        // value of exactly 1.0 gives 0 rather than an out-of-range 100.
        return (int)((decimal * 100) % 100);
    }
    
}
