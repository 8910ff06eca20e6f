/*
 * Maps each portal login event to a stateListener call of BridgeConnectionManager. Connecting maps
 * to connection pending, authentication required to search started, connection lost to timeout
 * started, connection failed to search stopped and connected to scan started; a bridge change is
 * only logged.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.AdListener;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class PortalConnectionListener
    implements AdListener
{
    final BridgeConnectionManager manager;

    PortalConnectionListener(BridgeConnectionManager bridgeconnectionmanager)
    {
        manager = bridgeconnectionmanager;
    }

    @Override
    public final void onConnecting()
    {
        ViewUtils.noOpD();
        manager.stateListener.onConnectionPending(ConnectionState.PORTAL_CONNECTION);
    }

    @Override
    public final void onAuthenticationRequired()
    {
        ViewUtils.noOpD();
        manager.stateListener.onSearchStarted();
    }

    @Override
    public final void onConnectionLost()
    {
        ViewUtils.noOpD();
        manager.stateListener.onTimeoutStarted();
    }

    @Override
    public final void onConnectionFailed()
    {
        ViewUtils.noOpD();
        manager.stateListener.onSearchStopped();
    }

    @Override
    public final void onBridgeChanged()
    {
        ViewUtils.noOpD();
    }

    @Override
    public final void onConnected()
    {
        ViewUtils.noOpD();
        manager.stateListener.onScanStarted();
        // Sets the manager authorized and clears the unauthorized count, so PortalBridgeListener
        // again ignores the next unauthorized callback.
        manager.authorized = true;
        manager.authorizedFailedCounter = 0;
    }


}
