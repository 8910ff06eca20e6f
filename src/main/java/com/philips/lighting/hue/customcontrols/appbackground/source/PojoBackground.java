/*
 * Background source that shows a scene as a desaturated image; BackgroundFactory uses it for
 * inactive scenes that are not all-off. It takes a drawable from an ImageBackground for image
 * scenes or from a PresetBackground for light recipes. It then turns that drawable into a bitmap,
 * desaturates it and caches the result as a BitmapDrawable for later calls. Its key is a
 * SceneBackgroundKey, whose null flag is set for inactive scenes.
 */
package com.philips.lighting.hue.customcontrols.appbackground.source;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightRecipe;
import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.customcontrols.appbackground.key.BackgroundKey;
import com.philips.lighting.hue.customcontrols.appbackground.key.SceneBackgroundKey;
import com.philips.lighting.hue.imaging.BitmapUtils;

/**
 * A POJO-based background source.
 * 
 */
public final class PojoBackground extends BaseBackground
{
    private final LightCollection scene;
    /**
     * Built lazily; it stays null when no usable bitmap was obtained, so the build is tried again
     * on the next call.
     */
    private BitmapDrawable drawable;

    /**
     * Instantiates a new POJO background.
     * 
     * @param c
     *            the POJO.
     */
    public PojoBackground(LightCollection c)
    {
        this.scene = c;
    }

    @Override
    public Drawable getDrawable2()
    {
        // The activity check comes before the cache, so without an activity this returns null even
        // when a drawable is cached.
        HueContentActivity act = HueContentActivity.getInstance();
        if (act == null)
            return null;

        if (drawable == null)
        {
            Drawable d = null;
            if (scene instanceof SceneImage)
            {
                d = new ImageBackground(scene).getDrawable2();
            }
            else if (scene instanceof LightRecipe)
            {
                d = new PresetBackground(((LightRecipe)scene).getMood()).getDrawable2();
            }

            Bitmap bitmap = null;
            if (d instanceof BitmapDrawable)
            {
                bitmap = ((BitmapDrawable)d).getBitmap();
            }
            else if (d instanceof GradientDrawable)
            {
                // Preset gradients hold no bitmap, so they are drawn into one first.
                bitmap = BitmapUtils.drawableToBitmap(d, 2);
            }
            // A recycled or zero-size bitmap is skipped, as is a scene of neither type, leaving
            // drawable null for this call.
            if (BitmapUtils.isBitmapAlive(bitmap) && BitmapUtils.hasSize(bitmap))
            {
                Bitmap b = BitmapUtils.desaturateBitmap(bitmap);
                drawable = new BitmapDrawable(act.getResources(), b);
            }
        }
        return drawable;
    }

    @Override
    public BackgroundKey getKey()
    {
        return new SceneBackgroundKey(scene);
    }
}
