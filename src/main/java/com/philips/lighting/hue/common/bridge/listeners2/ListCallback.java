package com.philips.lighting.hue.common.bridge.listeners2;

import java.util.List;

/**
 * Call back for when a list is being processed and action completed.
 */
public interface ListCallback
{
    /**
     * Called when the list processing is about to start.
     */
    void onStarted();

    /**
     * Get the list object of this callback.
     */
    List getItems();
}
