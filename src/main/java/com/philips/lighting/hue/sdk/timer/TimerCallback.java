package com.philips.lighting.hue.sdk.timer;

/**
 * Called by a CountdownTimer: pollNewLights on each tick, onSearchTimeout once its time is up.
 */
public interface TimerCallback {
    void onSearchTimeout();

    void pollNewLights();
}
