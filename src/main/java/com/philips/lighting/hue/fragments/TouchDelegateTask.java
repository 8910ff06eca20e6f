/*
 * Answers, for each motion event, whether the sliding layout may start a drag: the fragment's
 * sliding contents decide, and the answer is true when those contents are null.
 */
package com.philips.lighting.hue.fragments;

import android.view.MotionEvent;

import com.philips.lighting.hue.common.callback.Transformer;

final class TouchDelegateTask implements Transformer
{
    final SlidingContentsFragment fragment;

    TouchDelegateTask( SlidingContentsFragment slidingContentsFragment )
    {
        fragment = slidingContentsFragment;
    }

    @Override
    public final Object transform( Object input )
    {
        MotionEvent motionEvent = ( MotionEvent )input;
        return fragment.slidingContents != null ? fragment.slidingContents.canDragStart( motionEvent ) : Boolean.TRUE;
    }
}
