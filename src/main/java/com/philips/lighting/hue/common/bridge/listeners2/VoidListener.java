package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * Used whenever no options are needed.
 */
public interface VoidListener
{
    /**
     * Called when something is triggered.
     */
    void onEvent();
}
