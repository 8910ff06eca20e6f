package com.philips.lighting.hue.common.bridge.listeners2;

import com.philips.lighting.hue.common.pojos.Bridge;

import java.util.List;

/**
 * Told of the state of the connection to a bridge through the portal.
 */
public interface SceneListener
{
    void onConnectionPending();

    void onConnected();

    void onBridgeReceived(Bridge bridge);

    void onAvailableBridgeDescriptionsReceived(List bridgeDescriptions);

    void onConnectionLost();

    void onConnectionRestored();

    void onConnectionStateSet();

    void onUnauthorized();

    void onScanStopped();

    void onStateRequested();

    void onRequestFinished();

    void onSyncFinished();
}
