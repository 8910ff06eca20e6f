package com.philips.lighting.hue.sdk;

import com.philips.lighting.model.LightApi;

import java.util.List;

/**
 * The SDK's entry point (BridgeManager is the implementation): getBridgeSearch() gives the bridge
 * search. b(bridge) and e(bridge) keep their short names and hand on to the readable abstract
 * methods that BridgeManager implements, disconnect(bridge) and setConnectedBridge(bridge).
 */
public abstract class SdkEntryPoint {
    private static BridgeSearch search;

    public static synchronized BridgeSearch getBridgeSearch() {
        if (search == null) search = new BridgeSearch();
        return search;
    }

    public abstract void setApplicationName(String applicationName);

    public abstract String getApplicationName();

    public abstract void setDeviceName(String deviceName);

    public abstract String getDeviceName();

    public abstract void connect(AccessPoint2 accessPoint);

    public abstract boolean isConnected(AccessPoint2 accessPoint);

    public abstract void startPushLinkAuthentication(AccessPoint2 accessPoint);

    public abstract boolean stopPushLinkAuthentication();

    public abstract List getBridges();

    public abstract boolean disconnect(LightApi bridge);

    public abstract boolean isHeartbeatRunning(LightApi bridge);

    public abstract void stopAllHeartbeats();

    public abstract LightApi getConnectedBridge();

    public abstract void setConnectedBridge(LightApi bridge);

    public abstract void reset();

    public final boolean b(com.philips.lighting.model.BridgeConnection bridge) {
        return disconnect((LightApi) bridge);
    }

    public final void e(com.philips.lighting.model.BridgeConnection bridge) {
        setConnectedBridge((LightApi) bridge);
    }

    public final boolean hasBridges() {
        return !getBridges().isEmpty();
    }
}
