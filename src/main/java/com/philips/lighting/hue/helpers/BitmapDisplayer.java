/*
 * Shows a loaded thumbnail in its ImageView, as a Runnable the worker thread posts through
 * Activity.runOnUiThread. A null bitmap changes nothing, and any exception is logged.
 */
package com.philips.lighting.hue.helpers;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class BitmapDisplayer implements Runnable
{
    final ThumbnailLoader owner;
    
    private Bitmap        bitmap;
    private ImageView     imageView;


    public BitmapDisplayer( ThumbnailLoader owner, Bitmap b, ImageView i )
    {
        this.owner = owner;
        
        bitmap = b;
        imageView = i;
    }
    
    
    
    @Override
    public final void run()
    {
        // Should be run in the UI thread
        try
        {
            // With a null bitmap the view keeps whatever it showed before, such as the placeholder
            // set by displayImage.
            if ( bitmap != null )
            {
                this.imageView.setImageBitmap( this.bitmap );
            }
        }
        catch ( Exception e )
        {
            String message = "BitmapDisplayer Exception: " + e.getMessage();
            ViewUtils.logDebug();
        }
    }
}
