/*
 * Move listener that does nothing; HandleMoveListener.NONE is an instance of it.
 */
package com.philips.lighting.hue.customcontrols.beyondslider;

final class NoOpHandleMoveListener implements HandleMoveListener
{
    @Override
    public final void onHandleMoved( final HandleType handleType, final int xPosition, final boolean animated, boolean finished )
    {
    }
}
