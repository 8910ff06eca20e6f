/*
 * Background task that decodes the color_bar drawable and fills the shared ColorGridCache. Each
 * pixel's color picks a grid cell, and the pixel's position as x/y percentages is recorded in that
 * cell, up to BUFFER_SIZE per cell. A static lock serializes the loaders, and the ready flag makes
 * later runs skip the work.
 */
package com.philips.lighting.hue.customcontrols.picker.colormath.gridcache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.tasks.BackgroundTask;
import com.philips.lighting.hue.imaging.BitmapUtils;

public final class GridLoader extends BackgroundTask
{
    
    /**
     * Static, so every loader shares it; a loader that waits here sees ready already set and does
     * nothing.
     */
    private final static Object LOCK = new Object();
    
    
    private ColorGridCache cache = ColorGridCacheHolder.getInstance().getGridCache();
    
    private Resources resources;
    
    
    public GridLoader( Resources resources )
    {
        this.resources = resources;
    }
    
    @Override
    protected final Object doInBackground( Object[] parameters )
    {
        return buildGrid();
    }
    
    
    private Void buildGrid()
    {
        synchronized ( LOCK )
        {
            // Nothing is done when there is no cache or the grid is already built.
            if ( cache != null && !cache.ready )
            {
                Bitmap bitmap = BitmapFactory.decodeResource( resources, R.drawable.color_bar );
                
                // An unusable bitmap leaves ready false, so a later loader can try again; the
                // bitmap is still recycled below.
                if ( ColorGridCache.isValidBitmap( bitmap ) )
                {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int[] argbPixels = new int[ width * height ];
                    bitmap.getPixels( argbPixels, 0, width, 0, 0, width, height );
                    int[] cellLocation = new int[ 2 ];
                    
                    for ( int index = 0; index < argbPixels.length; ++index )
                    {
                        int pixel = argbPixels[ index ];
                        Color argbColor = BitmapUtils.colorFromRgb( pixel, false );
                        ColorGridCache.mapToGrid( argbColor, cellLocation );
                        
                        // Cells are created lazily, only for buckets that receive a pixel.
                        if ( cache.cells[ cellLocation[ 0 ] ][ cellLocation[ 1 ] ] == null )
                        {
                            cache.cells[ cellLocation[ 0 ] ][ cellLocation[ 1 ] ] = new GridCell();
                        }
                        
                        // With width 200, index 450 gives row 2 and column 50.
                        int row = index / width;
                        int column = index - (row * width);
                        // Column 50 of 200 gives 50 * 100 / 200 = 25; results stay in 0..99, so
                        // they fit in a byte.
                        int xPercent = column * 100 / width;
                        int yPercent = row * 100 / height;
                        GridCell cell = cache.cells[ cellLocation[ 0 ] ][ cellLocation[ 1 ] ];
                        
                        // Each cell keeps at most BUFFER_SIZE sample positions
                        if ( cell.sampleCount < GridCell.BUFFER_SIZE )
                        {
                            cell.samples[ cell.sampleCount ][ 0 ] = (byte)xPercent;
                            cell.samples[ cell.sampleCount ][ 1 ] = (byte)yPercent;
                            cell.sampleCount++;
                        }
                    }
                    
                    cache.ready = true;
                }
                
                BitmapUtils.recycleBitmap( bitmap );
                // The Resources reference is released after the attempt, so this instance has
                // nothing to decode from if it runs again.
                resources = null;
            }
        }
        
        return null;
    }
    
}
