package com.philips.lighting.hue.customcontrols.appbackground.source;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.customcontrols.appbackground.effects.BackgroundGradient;
import com.philips.lighting.hue.customcontrols.appbackground.key.BackgroundKey;
import com.philips.lighting.hue.customcontrols.appbackground.key.PathBackgroundKey;
import com.philips.lighting.hue.customcontrols.appbackground.crossfade.BitmapDownscaler;
import com.philips.lighting.hue.imaging.BitmapUtils;

/**
 * A bitmap-based background source.
 */
public final class BitmapBackground extends BaseBackground
{
    private Bitmap bitmap;
    private String key;
    private boolean enabled;

    /**
     * Instantiates a new bitmap background.
     * 
     * @param bitmap
     *            the bitmap that defines the background.
     * @param key
     *            a key for the bitmap ("path")
     */
    public BitmapBackground(Bitmap bitmap, String key, boolean enabled)
    {
        // This source owns the bitmap: both getDrawable2 and reset recycle it, so the caller must
        // not use it afterwards.
        this.bitmap = bitmap;
        this.key = key;
        this.enabled = enabled;
    }

    /** {@inheritDoc} */
    @Override
    public Drawable getDrawable2()
    {
        Bitmap bitmap = this.bitmap;
        HueContentActivity act = HueContentActivity.getInstance();
        if (act == null)
        {
            // Without an activity nothing can be built, but the bitmap is still released.
            BitmapUtils.recycleBitmap(bitmap);
            return null;
        }
        Drawable ret;
        if (bitmap == null)
        {
            ret = new DefaultBackground(act.getResources()).getDrawable2();
        }
        else
        {
            // Scaling must return a bitmap distinct from the source, because the source is
            // recycled right after.
            ret = BackgroundGradient.applyGradient(new BitmapDownscaler(enabled).scale(bitmap), act);
        }
        // The source bitmap is released once the drawable has been built.
        BitmapUtils.recycleBitmap(bitmap);
        return ret;
    }

    @Override
    public boolean isPlain()
    {
        return bitmap != null;
    }

    /**
     * The key for a bitmap-based background has an empty path if there is a bitmap, or the string "WHITE_PATH" if there's no
     * bitmap, and the key as the tag.
     */
    @Override
    public BackgroundKey getKey()
    {
        // Example: a bitmap with key "x" gives path "" and tag "x". No bitmap gives path
        // "WHITE_PATH" and tag "x".
        String path = (bitmap != null) ? "" : "WHITE_PATH";
        return new PathBackgroundKey(path, key);
    }

    /** {@inheritDoc} */
    @Override
    public void reset()
    {
        BitmapUtils.recycleBitmap(bitmap);
    }
}
