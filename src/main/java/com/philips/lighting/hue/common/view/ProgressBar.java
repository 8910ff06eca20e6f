package com.philips.lighting.hue.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * <p>
 * A wrapper around the Android ProgressBar that hides and re-shows itself once attached to a window, unless it is gone.
 * </p>
 */
public class ProgressBar extends android.widget.ProgressBar
{
    public ProgressBar( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    public ProgressBar( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
    }

    /**
     * Posted so the reset runs from the view's message queue after attachment has finished, not
     * during attach itself.
     */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        post( new VisibilityResetRunnable( this ) );
    }
}
