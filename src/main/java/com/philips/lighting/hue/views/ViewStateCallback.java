package com.philips.lighting.hue.views;

/**
 * Start and stop callback pair, with a shared NO_OP instance that ignores both.
 */
public interface ViewStateCallback {
    public static final ViewStateCallback NO_OP = new NoOpViewStateCallback();

    void onStart();

    void onStop();
}
