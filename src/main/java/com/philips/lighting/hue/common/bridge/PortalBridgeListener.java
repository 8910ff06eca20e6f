/*
 * Receives the wrapper's connection callbacks for BridgeConnectionManager, which registers it in
 * init. Most events go on to the manager's stateListener tagged PORTAL_CONNECTION; a few are only
 * logged. A received bridge is saved as the last portal bridge and a new BridgeConnectionHandler
 * is started for it. onConnected then reports the connected bridge to that handler once and drops
 * it, and unauthorized callbacks use the manager's counter to ignore the first one.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.SceneListener;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.StringPair;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;

final class PortalBridgeListener
    implements SceneListener
{
    final BridgeConnectionManager manager;

    PortalBridgeListener(BridgeConnectionManager bridgeconnectionmanager)
    {
        manager = bridgeconnectionmanager;
    }

    @Override
    public final void onUnauthorized()
    {

        StringBuilder sb = new StringBuilder();
        sb.append("onUnauthorized: mAuthorized: ");
        sb.append(manager.authorized);
        sb.append(" mAuthorizedFailedCounter: ");
        sb.append(manager.authorizedFailedCounter);
        ViewUtils.noOpD();
        // For example, with the counter at 0 it becomes 1 and the call returns; at 1 the next call
        // goes on. Only the portal onConnected or disconnect resets it, and tryConnect will not
        // connect while it is nonzero.
        if (manager.authorizedFailedCounter <= 0)
        {
            manager.authorizedFailedCounter++;
            return;
        }
        // A real active bridge not connected through the portal sets the manager unauthorized and
        // reports a stopped timeout; otherwise the portal device is synced through
        // disconnectPortal.
        if (LightCacheManager.getInstance().getActiveBridge().isNotPlaceholder() && !LightCacheManager.getInstance().getActiveBridge().configuration.isPortalConnected)
        {

            ViewUtils.noOpD();
            manager.authorized = false;
            manager.stateListener.onTimeoutStopped();
            return;
        }
        else
        {
            BridgeConnectionManager.disconnectPortal();
            return;
        }
    }

    @Override
    public final void onStateRequested()
    {
        ViewUtils.noOpD();
    }

    @Override
    public final void onRequestFinished()
    {
        ViewUtils.noOpD();
    }

    @Override
    public final void onConnectionRestored()
    {
        ViewUtils.noOpD();
        manager.stateListener.onConnectionRestored(ConnectionState.PORTAL_CONNECTION);
    }

    @Override
    public final void onConnected()
    {
        ViewUtils.noOpD();
        Bridge bridge;
        // Reads the static wrapper directly; without it the empty bridge is a placeholder and
        // nothing is reported.
        if (BridgeConnectionManager.bridgeConnection != null)
        {
            bridge = BridgeConnectionManager.bridgeConnection.getBridge();
        } else
        {
            bridge = EmptyDefaults.emptyBridge;
        }
        if (bridge.isNotPlaceholder() && manager.bridgeListener != null)
        {
            manager.bridgeListener.onBridgeConnected(bridge, ConnectionState.PORTAL_CONNECTION);
            // Cleared so a later onConnected reports nothing until onBridgeReceived starts a new
            // handler.
            manager.bridgeListener = null;
        }
    }

    @Override
    public final void onBridgeReceived(Bridge bridge)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("onBridgeReceived ");
        sb.append(bridge.configuration.bridgeId);
        ViewUtils.noOpD();
        // Saved before the handler starts, so tryConnect and reconnectLastBridge can find the id
        // later.
        manager.saveLastKnownPortalBridge(bridge);
        manager.bridgeListener = new BridgeConnectionHandler();
        manager.bridgeListener.startNewConnection(bridge, ConnectionState.PORTAL_CONNECTION);
    }

    @Override
    public final void onScanStopped()
    {
        ViewUtils.noOpD();
        manager.stateListener.onScanStopped();
    }

    @Override
    public final void onConnectionPending()
    {
        ViewUtils.noOpD();
        manager.stateListener.onConnectionPending(ConnectionState.PORTAL_CONNECTION);
    }

    @Override
    public final void onSyncFinished()
    {
        ViewUtils.noOpD();
    }

    @Override
    public final void onConnectionLost()
    {

        ViewUtils.noOpD();
        manager.stateListener.onConnectionLost(ConnectionState.PORTAL_CONNECTION);
    }

    @Override
    public final void onConnectionStateSet()
    {
        ViewUtils.noOpD();
        manager.stateListener.onConnectionStateSet(ConnectionState.PORTAL_CONNECTION);
    }

    @Override
    public final void onAvailableBridgeDescriptionsReceived(List list)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("onAvailableBridgeDescriptionsReceived. Found ");
        sb.append(list.size());
        sb.append(" bridge descriptors:");
        ViewUtils.noOpD();
        // Elements are StringPair descriptors whose first value is the id; the list is forwarded
        // unchanged.
        for (StringPair descriptor : (List<StringPair>) list)
        {
            StringBuilder idBuilder = new StringBuilder();
            idBuilder.append("id: ");
            idBuilder.append(descriptor.first);
            ViewUtils.noOpD();
        }
        manager.stateListener.onBridgesListed(list);
    }


}
