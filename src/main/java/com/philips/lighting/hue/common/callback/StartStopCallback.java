/*
 * Start and stop hooks, with a shared NO_OP instance that ignores both.
 */
package com.philips.lighting.hue.common.callback;

public interface StartStopCallback
{
    void onStart();

    void onStop();

    static final StartStopCallback NO_OP = new NoOpStartStopCallback();
}
