/*
 * Implements every DrawerListener callback with an empty body. Callers can pass it where drawer
 * events should be ignored, or subclass it and override only the callbacks they need.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.listeners;

import com.philips.lighting.hue.customcontrols.DrawerListener;
import com.philips.lighting.hue.customcontrols.MotionState;

public class EmptyDrawerListener implements DrawerListener {

    @Override
    public void onDrawerOpened() {
    }

    @Override
    public void onDrawerClosed() {
    }

    @Override
    public void onScrollStarted(MotionState motionState) {
    }

    @Override
    public void onScrollProgress(int scrollYOffset, MotionState motionState) {
    }

    @Override
    public void onScrollEnded(MotionState motionState) {
    }

}
