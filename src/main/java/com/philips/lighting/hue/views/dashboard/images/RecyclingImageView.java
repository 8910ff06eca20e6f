/*
 * Image view that tells each RecyclableBitmapDrawable it shows when it is attached or detached, so
 * the drawable can recycle its bitmap once no view shows it. Layer drawables are walked
 * recursively, so bitmap layers nested inside them are counted too.
 */
package com.philips.lighting.hue.views.dashboard.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclingImageView extends ImageView
{
    
    public RecyclingImageView(final Context context)
    {
        super(context);
    }
    
    public RecyclingImageView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }
    
    @Override
    public void setImageDrawable(final Drawable drawable)
    {
        Drawable oldDrawable = getDrawable();
        super.setImageDrawable(drawable);
        // The new drawable is counted before the old one is released: setting the same drawable
        // again takes its count from 1 to 2 and back to 1, so it is never recycled in between.
        propagateAttached(drawable, true);
        propagateAttached(oldDrawable, false);
    }
    
    private static void propagateAttached(final Drawable drawable, final boolean attached)
    {
        if (drawable instanceof RecyclableBitmapDrawable)
        {
            ((RecyclableBitmapDrawable) drawable).setAttached(attached);
        }
        else if (drawable instanceof LayerDrawable)
        {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            final int layers = layerDrawable.getNumberOfLayers();
            for (int i = 0; i < layers; ++i)
            {
                propagateAttached(layerDrawable.getDrawable(i), attached);
            }
        }
    }
    
}
