package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * A simple callback that just needs a trigger.
 */
public interface SimpleCallback
{
    /**
     * Called when an action is completed.
     */
    void onDone();
}
