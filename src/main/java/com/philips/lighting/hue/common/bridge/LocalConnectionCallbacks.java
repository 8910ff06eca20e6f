/*
 * Forwards local search and access-point events to BridgeManager and its default policy. A found
 * bridge resets the local connector state, is stored, and is reported as LOCAL_CONNECTION with a
 * ConnectionStarter built from LightCacheManager's connection type. A finished search triggers
 * autoConnectIfNeeded. A cancelled search resets the connector and reports the local connection as
 * restored.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.AccessPointListener;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.replace.ConnectionStarter;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class LocalConnectionCallbacks implements AccessPointListener
{
    final BridgeManager owner;


    LocalConnectionCallbacks(BridgeManager bridgeManager)
    {
        this.owner = bridgeManager;
    }


    @Override
    public final void onBridgeFound(Bridge bridge)
    {
        String message = "onBridgeConnected " + bridge.configuration.ipAddress;
        ViewUtils.noOpD();

        // The connector state is reset before the bridge is stored and reported, so the policy
        // sees it already updated.
        owner.localConnector.updateConnectionState(false, false);
        owner.storeBridge(bridge);
        owner.defaultPolicy.onBridgeConnected(bridge, ConnectionState.LOCAL_CONNECTION, new ConnectionStarter(LightCacheManager.getInstance().getConnectionType(), true));
    }


    @Override
    public final void onSearchStarted()
    {
        ViewUtils.noOpD();

        owner.defaultPolicy.onSearchStarted();
    }


    @Override
    public final void onAccessPointFound(AccessPoint accessPoint)
    {
        // A null access point skips selection but is still passed to the policy below.
        if (accessPoint != null)
        {
            String message = "onPushLinkRequired: " + accessPoint.getSsid();
            ViewUtils.noOpD();
            BridgeManager.selectAccessPoint(accessPoint);
        }
        else
        {
            ViewUtils.noOpD();
        }

        owner.defaultPolicy.onAccessPointSelected(accessPoint);
    }


    @Override
    public final void onAccessPointLost(AccessPoint accessPoint)
    {
        ViewUtils.noOpD();

        owner.defaultPolicy.onAccessPointChanged(accessPoint);
    }


    @Override
    public final void onSearchFinished()
    {
        ViewUtils.noOpD();

        owner.autoConnectIfNeeded();
    }


    @Override
    public final void onSearchCancelled()
    {
        ViewUtils.noOpD();

        owner.localConnector.updateConnectionState(false, false);

        owner.defaultPolicy.onConnectionRestored(ConnectionState.LOCAL_CONNECTION);
    }

}
