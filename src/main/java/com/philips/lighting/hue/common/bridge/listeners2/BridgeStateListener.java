package com.philips.lighting.hue.common.bridge.listeners2;

import com.philips.lighting.hue.common.pojos.Bridge;

/**
 * Listener for changes of the current bridge.
 */
public interface BridgeStateListener
{
    /**
     * Returned when the current Bridge has been updated.
     * @param bridge
     *            the updated bridge.
     */
    void onBridgeChanged(Bridge bridge);

    /**
     * Returned when the current Bridge has no changes to report.
     */
    void onNoChange();
}
