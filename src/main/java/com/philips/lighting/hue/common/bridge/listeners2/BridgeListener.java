package com.philips.lighting.hue.common.bridge.listeners2;

import com.philips.lighting.hue.common.pojos.Bridge;

/**
 * Interface for classes that can be notified when a bridge is added, removed or configuration is updated.
 */
public interface BridgeListener
{
    /**
     * A new bridge has been added.
     * @param offlineBridge
     *            the newly added bridge
     */
    void onBridgeAdded(Bridge offlineBridge);

    /**
     * A bridge has been removed.
     * @param offlineBridge
     *            the removed bridge
     */
    void onBridgeRemoved(Bridge offlineBridge);

    /**
     * A bridge's configuration has been updated.
     * @param offlineBridge
     *            the updated bridge
     * @param connectionType
     *            the connection state of the bridge
     */
    void onBridgeUpdated(Bridge offlineBridge, ConnectionState connectionType);

    /**
     * The connection status of the bridge has changed
     * @param offlineBridge
     *            the updated bridge that changed state
     * @param connectionType
     *            the new connection state
     */
    void onBridgeStateChanged(Bridge offlineBridge, ConnectionState connectionType);

    /**
     * The bridge's connection has been lost
     * @param offlineBridge
     *            the bridge that was lost
     * @param connectionType
     *            the new connection state
     */
    void onBridgeConnectionLost(final Bridge offlineBridge, final ConnectionState connectionType);
}
