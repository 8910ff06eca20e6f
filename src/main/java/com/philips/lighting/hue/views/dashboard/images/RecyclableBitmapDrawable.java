/*
 * Counts how many views show this bitmap drawable and how many other holders keep it, and recycles
 * the bitmap once both counts reach zero after it has been shown at least once. setAttached and
 * setHeld change a count under the object's lock, then each calls recycleIfUnused.
 */
package com.philips.lighting.hue.views.dashboard.images;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RecyclableBitmapDrawable extends BitmapDrawable
{
    
    private int displayCount;
    private int holdCount;
    /**
     * Set on the first attach and never cleared, so a drawable that is only held and released
     * before it is ever displayed keeps its bitmap.
     */
    private boolean wasDisplayed;
    
    public final void setAttached(final boolean attached)
    {
        synchronized (this)
        {
            if (attached)
            {
                ++displayCount;
                wasDisplayed = true;
            }
            else
            {
                --displayCount;
            }
        }
        recycleIfUnused();
    }
    
    public final void setHeld(final boolean held)
    {
        synchronized (this)
        {
            if (held)
            {
                ++holdCount;
            }
            else
            {
                --holdCount;
            }
        }
        recycleIfUnused();
    }
    
    private synchronized void recycleIfUnused()
    {
        if (holdCount <= 0 && displayCount <= 0 && wasDisplayed && hasLiveBitmap())
        {
            getBitmap().recycle();
        }
    }
    
    private synchronized boolean hasLiveBitmap()
    {
        // It is illegal to call methods on a recycled bitmap.
        final Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
