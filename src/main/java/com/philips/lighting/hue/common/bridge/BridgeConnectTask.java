package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.replace.ConnectionStarter;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.settings2.ConnectionListeners;

/**
 * Clears cached service state and finishes the connection to a bridge.
 */
final class BridgeConnectTask implements Runnable
{
    final LightCacheManager owner;
    final Bridge bridge;
    final ConnectionState connectionType;
    final ConnectionStarter callback;


    /**
     * Creates a new bridge connect task.
     * 
     * @param owner The manager handling the connection.
     * @param bridge The bridge to finish connecting with.
     * @param connectionType The connection mechanism to report.
     * @param callback The connection starter passed on to the manager.
     */
    BridgeConnectTask(LightCacheManager owner, Bridge bridge, ConnectionState connectionType, ConnectionStarter callback)
    {
        this.owner = owner;
        this.bridge = bridge;
        this.connectionType = connectionType;
        this.callback = callback;
    }


    @Override
    public final void run()
    {
        // Reset the stored local and portal timestamps
        HueServiceManager.getInstance().clearItems();
        // A value of -1 means no local or portal timestamp has been recorded.
        ConnectionListeners listeners = ConnectionListeners.getInstance();
        listeners.lastLocalTime = -1;
        listeners.lastPortalTime = -1;

        // Items and timestamps are cleared before finishBridgeConnection, so the connection starts
        // without earlier values. The last-bridge reconnect is requested only after it finishes.
        owner.finishBridgeConnection(bridge, connectionType, callback);
        BridgeConnectionManager.getInstance().reconnectLastBridge();
    }

}
