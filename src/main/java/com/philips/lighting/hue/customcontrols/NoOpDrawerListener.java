/*
 * Implements every DrawerListener callback as an empty final method; it backs
 * DrawerListener.DEFAULT.
 */
package com.philips.lighting.hue.customcontrols;

final class NoOpDrawerListener implements DrawerListener {

    @Override
    public final void onDrawerOpened() {}

    @Override
    public final void onDrawerClosed() {}

    @Override
    public final void onScrollStarted(MotionState initialMotionState) {}

    @Override
    public final void onScrollProgress(int y, MotionState initialMotionState) {}

    @Override
    public final void onScrollEnded(MotionState finalMotionState) {}

}
