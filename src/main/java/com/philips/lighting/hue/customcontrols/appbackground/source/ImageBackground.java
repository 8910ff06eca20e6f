/*
 * Background source for scenes with an image. It loads the scene's thumbnail through the activity,
 * downscales it and wraps the result in a BitmapDrawable. When there is no URL or no bitmap, it
 * falls back to the default gradient. The activity is read once, in the constructor, so a source
 * built while no activity exists always returns null. Its key is a SceneBackgroundKey for the same
 * scene.
 */
package com.philips.lighting.hue.customcontrols.appbackground.source;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.customcontrols.appbackground.key.BackgroundKey;
import com.philips.lighting.hue.customcontrols.appbackground.key.SceneBackgroundKey;
import com.philips.lighting.hue.customcontrols.appbackground.crossfade.BitmapDownscaler;
import com.philips.lighting.hue.imaging.BitmapLoader;
import com.philips.lighting.hue.imaging.BitmapUtils;

/**
 * A scene image based background source.
 * 
 */
public final class ImageBackground extends BaseBackground
{
    private final LightCollection scene;
    private final HueContentActivity activity;

    /**
     * Instantiates a new scene image background.
     * 
     * @param scene
     *            the scene.
     */
    public ImageBackground(LightCollection scene)
    {
        this.scene = scene;
        this.activity = HueContentActivity.getInstance();
    }

    @Override
    public Drawable getDrawable2()
    {
        if (activity == null)
            return null;

        Drawable ret = null;

        Bitmap bitmap = null;
        // The cast requires a SceneImage; BackgroundFactory creates this source only for NORMAL
        // scenes, and PojoBackground only for SceneImage instances.
        String url = ((SceneImage)scene).getThumbnailUrl();
        if (url != null)
        {
            Bitmap loaded = BitmapLoader.loadActivityBitmap(activity, url);
            bitmap = new BitmapDownscaler().scale(loaded);
            // The loaded bitmap is recycled right after scaling; only the scaler's result goes
            // into the drawable.
            BitmapUtils.recycleBitmap(loaded);
        }

        if (bitmap != null)
        {
            ret = new BitmapDrawable(activity.getResources(), bitmap);
        }
        else
        {
            // No image? Resort to default background.
            ret = new DefaultBackground(activity.getResources()).getDrawable2();
        }
        return ret;
    }

    @Override
    public BackgroundKey getKey()
    {
        return new SceneBackgroundKey(scene);
    }
}
