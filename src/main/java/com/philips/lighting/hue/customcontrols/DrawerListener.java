/*
 * Callback contract for drawer open and close events and for scroll start, progress and end, each
 * tagged with a MotionState.
 */
package com.philips.lighting.hue.customcontrols;

public interface DrawerListener {

    public static final DrawerListener DEFAULT = new NoOpDrawerListener();

    public void onDrawerOpened();

    public void onDrawerClosed();

    public void onScrollStarted(MotionState initialMotionState);

    public void onScrollProgress(int y, MotionState initialMotionState);

    public void onScrollEnded(MotionState finalMotionState);

}
