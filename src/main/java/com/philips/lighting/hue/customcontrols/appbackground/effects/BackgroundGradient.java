/*
 * Draws the control_gradient_drawable resource over a bitmap in place and wraps the result in a
 * BitmapDrawable.
 */
package com.philips.lighting.hue.customcontrols.appbackground.effects;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.R;

public final class BackgroundGradient
{
    public static Drawable applyGradient(final Bitmap current, final Activity parent)
    {
        // A null bitmap or activity returns null and draws nothing.
        if (current == null || parent == null)
        {
            return null;
        }
        
        final Resources resources = parent.getResources();
        final Drawable gradientDrawable = resources.getDrawable(R.drawable.control_gradient_drawable);
        // The bounds match the bitmap so the gradient covers all of it. Drawing through a Canvas
        // changes the caller's bitmap, which must be mutable or the Canvas constructor throws
        // IllegalStateException.
        gradientDrawable.setBounds(0, 0, current.getWidth(), current.getHeight());
        gradientDrawable.draw(new Canvas(current));
        
        return new BitmapDrawable(resources, current);
    }
}
