package com.philips.lighting.hue.common.bridge.listeners2;

import com.philips.lighting.hue.common.callback.StartStopCallback;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.Bridge;

/**
 * This contains callbacks that are needed to configure bridges.
 */
public interface ConnectionCallbacks
{
    /**
     * Called on start.
     */
    void onStart();

    /**
     * Called on resume.
     */
    void onResume();

    /**
     * Called on pause.
     */
    void onPause();

    /**
     * Called on stop.
     */
    void onStop();

    /**
     * Called when an access point has been added.
     * @param accessPoint
     *            the access point.
     */
    void onAccessPointAdded(AccessPoint accessPoint);

    /**
     * Called when an access point has been removed.
     * @param accessPoint
     *            the access point.
     */
    void onAccessPointRemoved(AccessPoint accessPoint);

    /**
     * Called when a bridge has been added.
     * @param bridgeConfiguration
     *            the bridge.
     */
    void onBridgeAdded(Bridge bridgeConfiguration);

    /**
     * Called when a bridge has been removed.
     * @param bridgeConfiguration
     *            the bridge.
     */
    void onBridgeRemoved(Bridge bridgeConfiguration);

    /**
     * Called when the connection to a bridge has been set.
     * @param bridgeConfiguration
     *            the bridge.
     * @param showMessage
     *            whether a message should be shown.
     */
    void onBridgeConnectionSet(Bridge bridgeConfiguration, boolean showMessage);

    /**
     * Used to trigger any loading processes.
     */
    void onRefresh();

    /**
     * Triggers any reset functions.
     */
    void onReset();

    /**
     * Called when the list has changed.
     * @param listCallback
     *            the List Callback for any load job.
     */
    void onListChanged(ListCallback listCallback);

    /**
     * Returns the bridge state callback.
     */
    StartStopCallback getBridgeState();

    /**
     * Called when a {@link ConnectionState} has been restored.
     */
    void onStateRestored(ConnectionState connectionState);

    /**
     * Called when a {@link ConnectionState} has been set.
     */
    void onStateSet(ConnectionState connectionState);

    /**
     * Called when a {@link ConnectionState} has been cleared.
     */
    void onStateCleared(ConnectionState connectionState);

    /**
     * Called when the {@link ConnectionState} has been changed by force.
     */
    void onForcedStateChanged(boolean newState, ConnectionState currentState);

    /**
     * Returns whether the connection is ready.
     */
    boolean isReady();

    /**
     * Returns whether a connection is being made.
     */
    boolean isConnecting();

    /**
     * Returns whether the connection is active.
     */
    boolean isActive();
}
