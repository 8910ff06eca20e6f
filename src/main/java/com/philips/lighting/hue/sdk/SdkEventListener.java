package com.philips.lighting.hue.sdk;

import com.philips.lighting.model.LightApi;
import com.philips.lighting.model.BridgeConnection;

import java.util.List;

/**
 * An SdkListener whose events are each handed to the method below named for what it reports.
 */
public interface SdkEventListener extends SdkListener {
    /** An error code and message. */
    void onSdkError(int code, String message);

    /** The cache-update codes (CacheUpdateType) of a connected bridge. */
    void onCacheUpdated(List cacheUpdates, BridgeConnection bridge);

    /** The access points a bridge search found. */
    void onAccessPointsFound(List accessPoints);

    /** A bridge was connected with the given username. */
    void onBridgeConnected(BridgeConnection bridge, String username);

    /** The access point needs push-link authentication. */
    void onAuthenticationRequired(SdkAccessPoint accessPoint);

    /** The connection to the access point was lost. */
    void onConnectionLost(SdkAccessPoint accessPoint);

    /** Parsing errors. */
    void onErrors(List errors);

    /** The connection to the bridge came back. */
    void onConnectionResumed(BridgeConnection bridge);

    @Override
    default void onError(int errorCode, String message) {
        onSdkError(errorCode, message);
    }

    @Override
    default void onBridgesFoundFor(List bridges, LightApi bridge) {
        onCacheUpdated(bridges, (BridgeConnection) bridge);
    }

    @Override
    default void onBridgesFound(List bridges) {
        onAccessPointsFound(bridges);
    }

    @Override
    default void onBridgeError(LightApi bridge, String message) {
        onBridgeConnected((BridgeConnection) bridge, message);
    }

    @Override
    default void onConnected(AccessPoint2 ap) {
        onAuthenticationRequired(SdkAccessPoint.of(ap));
    }

    @Override
    default void onDisconnected(AccessPoint2 ap) {
        onConnectionLost(SdkAccessPoint.of(ap));
    }

    @Override
    default void onBridgesLost(List bridges) {
        onErrors(bridges);
    }

    @Override
    default void onBridgeFound(LightApi bridge) {
        onConnectionResumed((BridgeConnection) bridge);
    }
}
