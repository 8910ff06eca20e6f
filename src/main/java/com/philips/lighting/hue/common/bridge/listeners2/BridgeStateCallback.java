package com.philips.lighting.hue.common.bridge.listeners2;

import com.philips.lighting.hue.common.bridge.replace.ConnectionStarter;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.Bridge;

import java.util.List;

/**
 * Callback for bridge connection state handlers and listeners.
 */
public interface BridgeStateCallback
{
    /**
     * Called when a list of bridges has been found.
     * @param bridges
     *            the list of bridges found.
     */
    void onBridgesListed(List bridges);

    /**
     * Called when the local bridge connection has been successfully set up.
     * @param accessPoint
     *            the access point that has just been set up.
     */
    void onAccessPointSelected(AccessPoint accessPoint);

    /**
     * Called when the local bridge connection has been lost.
     * @param connectionType
     *            the connection state the bridge has triggered.
     */
    void onConnectionLost(ConnectionState connectionType);

    /**
     * Called when an existing local bridge connection has been restored.
     * @param connectionType
     *            the new connection state.
     */
    void onConnectionRestored(ConnectionState connectionType);

    /**
     * Notifies the listener that the bridge state has changed.
     * @param newConnectionState
     *            the new connection state.
     * @param connectionStarter
     *            the connection starter that will try to locally connect to the bridge.
     * @param bridge
     *            the selected bridge.
     */
    void onBridgeConnected(Bridge bridge, ConnectionState newConnectionState, ConnectionStarter connectionStarter);

    /**
     * Notifies the listener that the connection attempt has been delayed.
     * @param newConnectionState
     *            the current connection state.
     */
    void onConnectionPending(ConnectionState newConnectionState);

    /**
     * Called when the search for the local bridge has started.
     */
    void onScanStarted();

    /**
     * Called when the search for the local bridge has stopped.
     */
    void onScanStopped();

    /**
     * Called when the bridge discovery has started.
     */
    void onSearchStarted();

    /**
     * Called when the bridge discovery has stopped.
     */
    void onSearchStopped();

    /**
     * Called when the local bridge connection has been switched to another access point.
     * @param newAccessPoint
     *            the new access point that is set up.
     */
    void onAccessPointChanged(AccessPoint newAccessPoint);

    /**
     * Called for when the provided connection state has been manually set as active.
     * @param state
     *            the state that is being set up.
     */
    void onConnectionStateSet(ConnectionState state);

    /**
     * Called when the timeout for a local bridge connection has started.
     */
    void onTimeoutStarted();

    /**
     * Called when the timeout for a local bridge connection has stopped.
     */
    void onTimeoutStopped();
}
