package com.philips.lighting.hue.sdk;

import com.philips.lighting.model.LightApi;
import com.philips.lighting.model.c_2;

import java.util.List;

/**
 * An SdkListener under its short method names; each SdkListener event is handed to the short one.
 */
public interface f_2 extends SdkListener {
    /** An error code and message. */
    void a(int code, String message);

    /** The cache-update codes (d_2) of a connected bridge. */
    void a(List cacheUpdates, c_2 bridge);

    /** The access points a bridge search found. */
    void a(List accessPoints);

    /** A bridge was connected with the given username. */
    void a(c_2 bridge, String username);

    /** The access point needs push-link authentication. */
    void a(a_2 accessPoint);

    /** The connection to the access point was lost. */
    void b(a_2 accessPoint);

    /** Parsing errors. */
    void b(List errors);

    /** The connection to the bridge came back. */
    void a(c_2 bridge);

    @Override
    default void onError(int errorCode, String message) {
        a(errorCode, message);
    }

    @Override
    default void onBridgesFoundFor(List bridges, LightApi bridge) {
        a(bridges, (c_2) bridge);
    }

    @Override
    default void onBridgesFound(List bridges) {
        a(bridges);
    }

    @Override
    default void onBridgeError(LightApi bridge, String message) {
        a((c_2) bridge, message);
    }

    @Override
    default void onConnected(AccessPoint2 ap) {
        a(a_2.of(ap));
    }

    @Override
    default void onDisconnected(AccessPoint2 ap) {
        b(a_2.of(ap));
    }

    @Override
    default void onBridgesLost(List bridges) {
        b(bridges);
    }

    @Override
    default void onBridgeFound(LightApi bridge) {
        a((c_2) bridge);
    }
}
