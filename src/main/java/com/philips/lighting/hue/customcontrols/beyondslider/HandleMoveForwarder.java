/*
 * Keeps the slider's handles in step: after one moves, the others follow to the same x, and the
 * move is then passed to the slider's external listener.
 */
package com.philips.lighting.hue.customcontrols.beyondslider;

final class HandleMoveForwarder implements HandleMoveListener
{
    final BeyondSliderView slider;

    HandleMoveForwarder( final BeyondSliderView slider )
    {
        this.slider = slider;
    }

    @Override
    public final void onHandleMoved( final HandleType handleType, final int xPosition, final boolean animated, 
            final boolean finished )
    {
        // A top or bottom move updates only the common handle, leaving the other split handle
        // where it is. The follow-up moves use notify false, so they do not come back here.
        if ( !HandleType.COMMON_HANDLE.equals( handleType ) )
        {
            slider.moveHandleBy( slider.commonHandle, xPosition, animated, false, finished );
        }
        else
        {
            slider.moveHandleBy( slider.topHandle, xPosition, animated, false, finished );
            slider.moveHandleBy( slider.bottomHandle, xPosition, animated, false, finished );
        }

        slider.actionsListener.onHandleMoved( handleType, xPosition, animated, finished );
    }
}
