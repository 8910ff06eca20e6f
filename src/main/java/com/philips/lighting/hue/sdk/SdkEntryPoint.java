package com.philips.lighting.hue.sdk;

import com.philips.lighting.model.LightApi;

import java.util.List;

/**
 * The SDK's entry point (BridgeManager is the implementation): a()/b() give the instance,
 * getBridgeSearch() the bridge search. The other short-named methods (names, connection, push-link
 * and bridge list) hand on to the readable abstract methods that BridgeManager implements.
 */
public abstract class SdkEntryPoint {
    private static BridgeSearch search;

    public static SdkEntryPoint a() {
        return BridgeManager.getInstance();
    }

    public static SdkEntryPoint b() {
        return BridgeManager.getInstance();
    }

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

    public final void b(String applicationName) {
        setApplicationName(applicationName);
    }

    public final String l() {
        return getApplicationName();
    }

    public final void a(String deviceName) {
        setDeviceName(deviceName);
    }

    public final String k() {
        return getDeviceName();
    }

    /** Connects to the access point; the outcome reaches the SDK listeners. */
    public final void a(SdkAccessPoint accessPoint) {
        connect(accessPoint);
    }

    public final boolean b(SdkAccessPoint accessPoint) {
        return isConnected(accessPoint);
    }

    /** Starts push-link authentication with the access point. */
    public final void c(SdkAccessPoint accessPoint) {
        startPushLinkAuthentication(accessPoint);
    }

    /** Stops push-link authentication. */
    public final boolean e() {
        return stopPushLinkAuthentication();
    }

    public final List c() {
        return getBridges();
    }

    public final boolean a(com.philips.lighting.model.BridgeConnection bridge) {
        return isHeartbeatRunning((LightApi) bridge);
    }

    public final boolean b(com.philips.lighting.model.BridgeConnection bridge) {
        return disconnect((LightApi) bridge);
    }

    public final void e(com.philips.lighting.model.BridgeConnection bridge) {
        setConnectedBridge((LightApi) bridge);
    }

    public final com.philips.lighting.model.BridgeConnection j() {
        return (com.philips.lighting.model.BridgeConnection) getConnectedBridge();
    }

    public final void g() {
        stopAllHeartbeats();
    }

    public final boolean hasBridges() {
        return !getBridges().isEmpty();
    }

    public final void i() {
        reset();
    }
}
