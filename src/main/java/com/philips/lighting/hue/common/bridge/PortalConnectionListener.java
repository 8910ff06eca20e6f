package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.callbacks.PortalStateListener;
import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * Forwards portal events to manager.stateListener, tagged as PORTAL_CONNECTION.
 */
final class PortalConnectionListener
    implements PortalStateListener
{
    final BridgeConnectionManager manager;

    PortalConnectionListener(BridgeConnectionManager bridgeconnectionmanager)
    {
        manager = bridgeconnectionmanager;
    }

    @Override
    public final void onConnectionPending()
    {
        ViewUtils.noOpD();
        manager.stateListener.onConnectionPending(ConnectionState.PORTAL_CONNECTION);
    }

    @Override
    public final void onSearchStarted()
    {
        ViewUtils.noOpD();
        manager.stateListener.onSearchStarted();
    }

    @Override
    public final void onTimeoutStarted()
    {
        ViewUtils.noOpD();
        manager.stateListener.onTimeoutStarted();
    }

    @Override
    public final void onSearchStopped()
    {
        ViewUtils.noOpD();
        manager.stateListener.onSearchStopped();
    }

    @Override
    public final void onPortalStateChanged()
    {
        ViewUtils.noOpD();
    }

    /**
     * Reports onScanStarted, marks the manager authorized and resets the failure counter. From
     * then on tryConnect makes no new attempt.
     */
    @Override
    public final void onAuthorized()
    {
        ViewUtils.noOpD();
        manager.stateListener.onScanStarted();
        manager.authorized = true;
        manager.authorizedFailedCounter = 0;
    }


}
