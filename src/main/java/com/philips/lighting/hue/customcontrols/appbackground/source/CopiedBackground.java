/*
 * Background source that snapshots another app background's current bitmap into a new ARGB_8888
 * bitmap and applies the gradient effect to that copy. The copy is drawn into its own bitmap, so
 * the result does not share pixels with the source's bitmap. Its key is always a solid key, so it
 * matches solid and path keys.
 */
package com.philips.lighting.hue.customcontrols.appbackground.source;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.customcontrols.appbackground.AppBackground;
import com.philips.lighting.hue.customcontrols.appbackground.effects.BackgroundGradient;
import com.philips.lighting.hue.customcontrols.appbackground.key.BackgroundKey;
import com.philips.lighting.hue.customcontrols.appbackground.key.SolidBackgroundKey;

public final class CopiedBackground extends BaseBackground
{
    private final AppBackground source;

    public CopiedBackground(AppBackground source)
    {
        this.source = source;
    }

    /** {@inheritDoc} */
    @Override
    public Drawable getDrawable2()
    {
        HueContentActivity act = HueContentActivity.getInstance();
        Drawable d = source.getDrawable();
        // Returns null unless an activity exists and the source currently shows a BitmapDrawable
        // whose bitmap is present and not recycled. Gradients and other drawable types are not
        // copied.
        if (act == null || d == null || !(d instanceof BitmapDrawable) || ((BitmapDrawable)d).getBitmap() == null || ((BitmapDrawable)d).getBitmap().isRecycled())
            return null;

        Bitmap bitmap = ((BitmapDrawable)d).getBitmap();
        // The new bitmap has the source's width and height, so drawing it at 0,0 covers every
        // pixel.
        Bitmap b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        p.setFlags(Paint.FILTER_BITMAP_FLAG);
        c.drawBitmap(bitmap, 0, 0, p);
        return BackgroundGradient.applyGradient(b, act);
    }

    /**
     * The key for a copied background is always a "solid" key.
     */
    @Override
    public BackgroundKey getKey()
    {
        // A new instance is returned on each call; solid keys match by type, so instance identity
        // does not matter.
        return new SolidBackgroundKey();
    }
}
