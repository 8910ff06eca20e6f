/*
 * Gives an image view pressed-state feedback: while a touch is down the view is drawn at a quarter
 * opacity, and lifting or cancelling the touch brings it back to full opacity.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.philips.lighting.hue.common.utilities.ViewUtils;

public class AutoChangeOpacityImageView extends ImageView
{
    public AutoChangeOpacityImageView(Context context)
    {
        this(context, null);
    }

    public AutoChangeOpacityImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AutoChangeOpacityImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A disabled view keeps whatever alpha it has. The event still goes to the superclass
        // afterwards, so normal press and click handling is unchanged.
        if (isEnabled())
        {
            switch (event.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                ViewUtils.setViewAlpha(this, 0.25f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                ViewUtils.setViewAlpha(this, 1f);
                break;
            }
        }
        
        return super.onTouchEvent(event);
    }
}
