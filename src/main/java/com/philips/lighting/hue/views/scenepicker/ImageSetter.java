package com.philips.lighting.hue.views.scenepicker;

import android.graphics.Bitmap;

/**
 * {@link Runnable} used to set {@link ImageView} bitmaps in the main UI thread.
 */
final class ImageSetter implements Runnable
{
    final LoaderThread thread;
    final LoadRequest request;
    final Bitmap bitmap;
    
    ImageSetter(LoaderThread thread, LoadRequest request, Bitmap bitmap)
    {
        this.thread = thread;
        this.request = request;
        this.bitmap = bitmap;
    }
    
    @Override
    public final void run()
    {
        // Runs on the main thread through the handler that LoaderThread posts to.
        request.view.setImageBitmap(bitmap);
    }
}
