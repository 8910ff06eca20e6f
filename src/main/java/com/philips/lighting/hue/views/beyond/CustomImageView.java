/*
 * Draws an ImageView only while it is visible, so nothing is painted when it is invisible or gone.
 */
package com.philips.lighting.hue.views.beyond;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CustomImageView extends ImageView
{

    /**
     * The defStyle argument is not forwarded; this behaves the same as the two-argument
     * constructor.
     */
    public CustomImageView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onDraw(final Canvas c)
    {
        // Skip drawing while the view is not visible
        if (getVisibility() == View.VISIBLE)
        {
            super.onDraw(c);
        }
    }
}
