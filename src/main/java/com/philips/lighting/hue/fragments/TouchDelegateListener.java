/*
 * Routes the sliding layout's touches one gesture at a time: on ACTION_DOWN it picks a target and
 * sends every later event of the gesture to that same target. It also reports touch-down and
 * touch-up to the navigation controller.
 */
package com.philips.lighting.hue.fragments;

import android.view.MotionEvent;
import android.view.View;

final class TouchDelegateListener implements View.OnTouchListener
{
    final SlidingContentsFragment fragment;

    private View.OnTouchListener delegateListener;

    TouchDelegateListener( final SlidingContentsFragment slidingContentsFragment )
    {
        fragment = slidingContentsFragment;
    }

    @SuppressWarnings( "synthetic-access" )
    @Override
    public final boolean onTouch( View v, MotionEvent event )
    {
        int touchAction = event.getActionMasked();
        switch ( touchAction )
        {
            case MotionEvent.ACTION_DOWN:
            {
                // When the contents cannot end a drag, the drawer handle listener takes the
                // gesture and navigation hears of the touch-down; otherwise the fragment's own
                // onTouch gets it.
                if ( !( fragment.slidingContents.canDragEnd( event ) ) )
                {
                    delegateListener = fragment.touchListener;
                    if ( fragment.navigationListener != null )
                    {
                        fragment.navigationListener.onContentTouchDown();
                    }
                }
                else
                {
                    delegateListener = new ForwardingTouchListener( fragment );
                }
                return delegateListener.onTouch( v, event );
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                // Touch-up is reported only while the fragment is navigable, and touch-down only
                // on the drawer branch.
                if ( fragment.navigationListener != null && fragment.isNavigable() )
                {
                    fragment.navigationListener.onContentTouchUp();
                }

                // The chosen target is kept after the gesture ends until the next ACTION_DOWN
                // replaces it.
                if ( delegateListener != null )
                {
                    return delegateListener.onTouch( v, event );
                }
                break;
            }
            default:
                if ( delegateListener != null )
                {
                    return delegateListener.onTouch( v, event );
                }
                break;
        }
        // Events that arrive with no target chosen yet, such as a move before any touch-down, are
        // consumed.
        return true;
    }
}
