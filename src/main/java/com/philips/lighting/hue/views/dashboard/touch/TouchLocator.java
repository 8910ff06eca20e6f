package com.philips.lighting.hue.views.dashboard.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Converts the raw screen position of a touch event into coordinates relative to a view.
 */
public final class TouchLocator {
    private final View view;

    public TouchLocator(View view) {
        this.view = view;
    }

    /**
     * For example, raw (300, 500) on a view at (100, 200) gives (200, 300). The int casts drop
     * fractional pixels.
     */
    public final int[] toLocalCoordinates(MotionEvent event) {
        int[] output = new int[2];
        int[] offset = new int[2];
        view.getLocationOnScreen(offset);
        output[0] = (int) event.getRawX() - offset[0];
        output[1] = (int) event.getRawY() - offset[1];
        return output;
    }
}
