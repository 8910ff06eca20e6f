/*
 * Keeps the process-wide list of connected bridges and drives connecting, push-link authentication
 * and heartbeat checks for them. One instance is created on the first getInstance call and shared
 * until reset clears it, together with the event-notifier and heartbeat singletons. connect and
 * startPushLinkAuthentication each stop any running push-link task and replace the BridgeConnector
 * before acting, so stopPushLinkAuthentication only ever sees the latest connector. Bridges enter
 * and leave the list through addBridge and removeBridge, and disconnect refuses to remove one
 * whose heartbeat still runs.
 */
package com.philips.lighting.hue.sdk;

import com.philips.lighting.hue.sdk.bridge.api.BridgeCache;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.localbridge.BridgeConnector;
import com.philips.lighting.hue.sdk.localbridge.DeviceKeyAuthenticator;
import com.philips.lighting.hue.sdk.exception.ConnectionException;
import com.philips.lighting.hue.sdk.exception.HueSdkException;
import com.philips.lighting.hue.sdk.exception.ResourceException;
import com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.timer.PeriodicTask;
import com.philips.lighting.model.Device2;
import com.philips.lighting.model.LightApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BridgeManager extends SdkEntryPoint
{
    /**
     * Null until the first getInstance call, and null again after reset.
     */
    private static BridgeManager instance;
    private BridgeConnector connectionManager;
    private HeartbeatManager heartbeatManager;
    private List listeners;
    private List pendingBridges;
    private Map bridgeCache;
    private List bridges;
    /**
     * Set only through setConnectedBridge; nothing here ties it to the bridges list.
     */
    private LightApi connectedBridge;
    private String deviceName;
    private String applicationName;
    /**
     * Holds the HueEventNotifier singleton that was current at construction; reset clears that
     * singleton, but this field keeps the old reference.
     */
    private ConnectionNotifier factory;
    
    static {
    	BridgeManager.instance = null;
    }
    private BridgeManager() {
this.listeners = new ArrayList();
        this.pendingBridges = new ArrayList();
        this.bridgeCache = new HashMap();
        this.bridges = new ArrayList();
        // Heartbeat and notifier singletons are fetched here, so a manager built after reset gets
        // fresh ones.
        this.heartbeatManager = HeartbeatManager.getInstance();
        this.factory = HueEventNotifier.getInstance();
    }
    public static BridgeManager getInstance() {
        if (BridgeManager.instance == null) {
            BridgeManager.instance = new BridgeManager();
        }
        return BridgeManager.instance;
    }
    
    public static BridgeManager getDefaultInstance() {
        return getInstance();
    }
    
    public final List getBridges() {
        return this.bridges;
    }
    
    public static BridgeManager peekInstance() {
        return BridgeManager.instance;
    }
    
    public final HeartbeatManager getHeartbeatManager() {
        return this.heartbeatManager;
    }
    
    public static Object createHeartbeatHandler() {
        return HeartbeatManager.getInstance();
    }
    
    public final void stopAllHeartbeats() {
        // Every entry must also be a PortalGateway, or the cast throws ClassCastException. Bridges
        // without a running heartbeat are skipped.
        for (final LightApi bridge : (List<LightApi>) this.bridges) {
            if (this.isHeartbeatRunning(bridge)) {
            	final PortalGateway pb = (PortalGateway)bridge;
            	HeartbeatManager.heartbeatTimer.stopAllHeartbeats(pb);
            }
        }
    }
    
    public final boolean isHeartbeatRunning(final LightApi propertiesApi) {
        // Null is rejected with ResourceException, and disconnect inherits this check because it
        // calls this method first.
        if (propertiesApi == null) {
            throw new ResourceException("Input parameter can't be null");
        }
    	PortalGateway pb = (PortalGateway)propertiesApi;
        return HeartbeatManager.heartbeatTimer.isHeartbeatRunning(pb);
    }
    
    /**
     * Matches on the cached bridge IP address against the access point id; a match throws instead of
     * reconnecting.
     */
    public final void connect(final AccessPoint2 accessPoint) {
        if (accessPoint == null) {
            throw new IllegalArgumentException("Input parameter can't be null");
        }
        this.stopPushLinkAuthentication();
        this.connectionManager = new BridgeConnector();
        for (int i = 0; i < this.bridges.size(); ++i) {
            // Each bridge's repository must be a BridgeCache; bridges without bridgeInfo are
            // passed over.
            final Device2 bridgeInfo = ((BridgeCache)((LightApi)this.bridges.get(i)).getRepository()).bridgeInfo;
            if (bridgeInfo != null && bridgeInfo.ipAddress.equals(accessPoint.id)) {
                throw new HueSdkException("You are already connected.");
            }
        }
        // Reached only when no cached bridge matched.
        this.connectionManager.connect(accessPoint);
    }
    
    public final boolean isConnected(final AccessPoint2 accessPoint) {
    	boolean result = false;
    	
        // Uses the same match as connect; an empty list gives false.
        if (this.bridges != null) {
            for (int i = 0; i < this.bridges.size(); ++i) {
            	Device2 bridgeInfo = ((BridgeCache)((LightApi)this.bridges.get(i)).getRepository()).bridgeInfo;
                if (bridgeInfo != null && bridgeInfo.ipAddress.equals(accessPoint.id)) {
                	result = true;
                    break;
                }
            }
        }
        return result;
    }
    
    public final boolean disconnect(final LightApi propertiesApi) {
        // Heartbeats must be stopped first, for instance through stopAllHeartbeats. The result is
        // whatever removeBridge returns.
        if (this.isHeartbeatRunning(propertiesApi)) {
            throw new ConnectionException("Heartbeat is not stopped before disconnecting a bridge");
        }
        return this.removeBridge(propertiesApi);
    }
    
    public final void startPushLinkAuthentication(final AccessPoint2 accessPoint) {
        if (accessPoint == null) {
            throw new IllegalArgumentException("Input parameter can't be null");
        }
        this.stopPushLinkAuthentication();
        // A fresh connector replaces the old one, whose task was just stopped.
        this.connectionManager = new BridgeConnector();
    	BridgeConnector connectionManager = this.connectionManager;
        // The authenticator gets both the connector and the access point. The task keeps running
        // until stopPushLinkAuthentication, or the next connect or start call, stops it.
        if (connectionManager.listener == null) {
            // Repeats every 30 seconds, starting immediately
            connectionManager.listener = new PeriodicTask(30000L, new DeviceKeyAuthenticator(connectionManager, accessPoint));
            connectionManager.listener.start(0L);
        }
    }
    
    public final boolean stopPushLinkAuthentication() {
    	// True only when there was a task to stop; false when no connector or task exists yet.
    	boolean result = false;
    	
        if (this.connectionManager != null) {
        	BridgeConnector connectionManager = this.connectionManager;
            if (connectionManager.listener != null) {
                connectionManager.listener.stop();
                result = true;
            }
        }
        return result;
    }
    
    public final void reset() {
        // Clears the static singletons so the next getInstance builds a new manager; callers still
        // holding this object keep its old state.
        HueEventNotifier.instance = null;
        // The heartbeat timer is cancelled and cleared only when this manager had fetched a
        // heartbeat manager.
        if (this.heartbeatManager != null) {
            HeartbeatManager.heartbeatTimer.cancel();
            HeartbeatManager.instance = null;
            HeartbeatManager.heartbeatTimer = null;
        }
        BridgeManager.instance = null;
    }
    
    public final boolean removeBridge(final LightApi propertiesApi) {
    	boolean remove = false;
        if (this.bridges != null) {
        	// List.remove matches by equals, so the result is true only if a matching bridge was
        	// held.
        	remove = this.bridges.remove(propertiesApi);
        }
        return remove;
    }
    
    /**
     * Null, and a bridge already held, are ignored rather than added.
     */
    public final void addBridge(final LightApi propertiesApi) {
        if (this.bridges != null && propertiesApi != null && !this.bridges.contains(propertiesApi)) {
            this.bridges.add(propertiesApi);
        }
    }
    
    public final LightApi getConnectedBridge() {
        return this.connectedBridge;
    }
    
    public final void setConnectedBridge(final LightApi connectedBridge) {
        this.connectedBridge = connectedBridge;
    }
    
    public final String getDeviceName() {
        String name;
        // Falls back to "MyDevice" until setDeviceName succeeds.
        if (this.deviceName != null) {
            name = this.deviceName;
        }
        else {
            name = "MyDevice";
        }
        return name;
    }
    
    public final void setDeviceName(String deviceName) {
        // The empty check runs before '#' removal, so input made only of '#' is stored as an empty
        // string.
        if (deviceName == null || deviceName.isEmpty()) {
            throw new IllegalArgumentException("Device Name must contain at least 1 character, maximum 19, cannot contain #");
        }
    	// Example: "Living#Room" becomes "LivingRoom".
    	deviceName = deviceName.replaceAll("#", "");
        // Trim until the encoded form fits in 19 bytes
        while (deviceName.getBytes().length > 19) {
        	// getBytes uses the platform default charset, so a multi-byte character counts for
        	// several bytes. For example, 25 ASCII characters lose 6 from the end to reach 19.
        	deviceName = deviceName.substring(0, deviceName.length() - 1);
        }
        this.deviceName = deviceName;
    }
    
    public final String getApplicationName() {
        String applicationName;
        // Falls back to "MyApplication" until setApplicationName succeeds.
        if (this.applicationName != null) {
            applicationName = this.applicationName;
        }
        else {
            applicationName = "MyApplication";
        }
        return applicationName;
    }
    
    public final void setApplicationName(String applicationName) {
        // Follows the same rules as setDeviceName but with a 20-byte limit; for example, 23 ASCII
        // characters lose 3 from the end.
        if (applicationName == null || applicationName.isEmpty()) {
            throw new IllegalArgumentException("Application Name must contain at least 1 character, maximum 20, cannot contain #");
        }
    	applicationName = applicationName.replaceAll("#", "");
        // Trim until the encoded form fits in 20 bytes
        while (applicationName.getBytes().length > 20) {
        	applicationName = applicationName.substring(0, applicationName.length() - 1);
        }
        this.applicationName = applicationName;
    }
}
