/*
 * Adapts a sliding-contents fragment to View.OnTouchListener by passing each touch event to the
 * fragment's own onTouch and returning its consumed flag unchanged.
 */
package com.philips.lighting.hue.fragments;

import android.view.MotionEvent;
import android.view.View;

final class ForwardingTouchListener implements View.OnTouchListener
{
    final SlidingContentsFragment fragment;

    ForwardingTouchListener( final SlidingContentsFragment slidingContentsFragment )
    {
        fragment = slidingContentsFragment;
    }

    @Override
    public final boolean onTouch( View view, MotionEvent event )
    {
        return fragment.onTouch( view, event );
    }
}
