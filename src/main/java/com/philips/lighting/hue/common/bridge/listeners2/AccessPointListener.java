package com.philips.lighting.hue.common.bridge.listeners2;

import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.Bridge;

/**
 * Listener for updates of the bridge and access point search.
 */
public interface AccessPointListener
{
    /**
     * Callback to notify the listener that the bridge search has started.
     */
    void onSearchStarted();

    /**
     * Adds one access point to the list of access points the user can choose from.
     * @param accessPoint
     *            an <code>AccessPoint</code> to be added to the list.
     */
    void onAccessPointFound(AccessPoint accessPoint);

    /**
     * Adds one bridge to the list of bridges the user can choose from.
     * @param bridge
     *            a <code>Bridge</code> to be added to the list.
     */
    void onBridgeFound(Bridge bridge);

    /**
     * Callback to notify the listener that the bridge search has finished.
     */
    void onSearchFinished();

    /**
     * Removes the access point from the list.
     * @param accessPoint
     *            the <code>AccessPoint</code> to be removed.
     */
    void onAccessPointLost(AccessPoint accessPoint);

    /**
     * Callback to notify the Listener that the search was cancelled.
     */
    void onSearchCancelled();
}
