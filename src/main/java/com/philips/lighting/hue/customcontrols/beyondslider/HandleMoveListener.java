/*
 * Callback for handle moves; NONE is a shared do-nothing default.
 */
package com.philips.lighting.hue.customcontrols.beyondslider;

public interface HandleMoveListener
{
    public static final HandleMoveListener NONE = new NoOpHandleMoveListener();

    public void onHandleMoved( HandleType handleType, int xPosition, boolean animated, boolean finished );
}
