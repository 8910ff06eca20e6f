package com.philips.lighting.hue.sdk.heartbeat;

import com.philips.lighting.model.LightApi;
import com.philips.lighting.model.BridgeConnection;

/**
 * Starts and stops the heartbeats that keep a connected bridge's cached state up to date. All of
 * them run on one HeartbeatTimer.
 */
public final class HeartbeatManager {
    /** Interval of the full-state heartbeat that runs while a bridge is connected. */
    public static final long FULL_CONFIG_INTERVAL = 10000L;
    /** Interval of a resource heartbeat started without one. */
    public static final long DEFAULT_INTERVAL = 1000L;

    public static HeartbeatManager instance;
    public static HeartbeatTimer heartbeatTimer;

    private HeartbeatManager() {
    }

    public static synchronized HeartbeatManager getInstance() {
        if (instance == null) instance = new HeartbeatManager();
        if (heartbeatTimer == null) heartbeatTimer = new HeartbeatTimer();
        return instance;
    }

    public static void enableHeartbeat(BridgeConnection bridge, HeartbeatType type, long interval) {
        getInstance();
        heartbeatTimer.startHeartbeat((LightApi) bridge, interval, type);
    }

    public static void enableHeartbeat(BridgeConnection bridge, HeartbeatType type) {
        enableHeartbeat(bridge, type, DEFAULT_INTERVAL);
    }

    public static void enableFullConfigHeartbeat(BridgeConnection bridge) {
        enableHeartbeat(bridge, HeartbeatType.FULL_CONFIG, FULL_CONFIG_INTERVAL);
    }

    public static void disableHeartbeat(BridgeConnection bridge, HeartbeatType type) {
        getInstance();
        heartbeatTimer.stopHeartbeat((LightApi) bridge, type);
    }

    public static void disableAllHeartbeats(BridgeConnection bridge) {
        getInstance();
        heartbeatTimer.stopAllHeartbeats((LightApi) bridge);
    }
}
