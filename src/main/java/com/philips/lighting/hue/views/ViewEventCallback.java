package com.philips.lighting.hue.views;

/**
 * Start and stop callback pair, with a shared NO_OP instance that ignores both.
 */
public interface ViewEventCallback {
    public static final ViewEventCallback NO_OP = new NoOpViewEventCallback();

    void onStart();

    void onStop();
}
