/*
 * Receives SDK callbacks and turns them into changes on the BridgeConnectionManager it was built
 * with, plus calls to that manager's connection, bridge, state and search listeners. It writes the
 * manager's bridge and connecting fields directly. On a successful connection, bridge becomes the
 * SDK's bridge and connecting returns to false. Found access points are cleaned of nulls, sorted
 * and mapped before they reach searchHelper. Cache updates are passed on through
 * CacheUpdateNotifier.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.LightApi;
import com.philips.lighting.model.BridgeConnection;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.NameComparator;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.settings2.BridgeConnectionHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.sdk.SdkEventListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class BridgeSdkListener implements SdkEventListener {
    
    /**
     * The manager whose package-visible fields and listeners every callback here reads and writes.
     */
    final BridgeConnectionManager bridgeManager;
    
    BridgeSdkListener(BridgeConnectionManager manager) {
        bridgeManager = manager;
    }

    @Override
    public final void onSdkError(int code, String message) {
        
        // Error 22 keeps the connecting state while connecting and no bridge is available yet
        if (code != 22 || !bridgeManager.connecting || bridgeManager.isAvailable()) {
            // For example, code 46 during a connect clears the flag, so connect can start a new
            // attempt.
            bridgeManager.connecting = false;
        }

        ViewUtils.noOpD();
    
        // SDK error codes
        switch(code) {
        case 1:
            ViewUtils.noOpD();
            // With no stored local bridge IP, the search is reported finished. Otherwise an access
            // point with only that IP, other fields empty, is reported as found.
            String localBridgeIp = BridgeConnectionHelper.getLocalBridgeIp(BridgeConnectionManager.appContext);
            // equals("") needs getLocalBridgeIp to return a non-null string.
            if (localBridgeIp.equals("")) {
                bridgeManager.connectionListener.onSearchFinished();
            } else {
                AccessPoint accessPoint = new AccessPoint(localBridgeIp, "", "", "");
                bridgeManager.connectionListener.onAccessPointFound(accessPoint);
            }
            break;
        case 22:
            ViewUtils.noOpD();
            bridgeManager.connectionListener.onSearchFinished();
            break;
        case 46:
            ViewUtils.noOpD();
            bridgeManager.connectionListener.onSearchFinished();

            // Code 46 also fires the state listener once, after the search is reported finished.
            bridgeManager.stateListener.onEvent();
            break;
        case 101:
            ViewUtils.noOpD();
            // The connection listener must accept a null access point here.
            bridgeManager.connectionListener.onAccessPointFound((AccessPoint) null);
            break;
        case 1157:
            ViewUtils.noOpD();
            // The same call that stopSearch makes.
            bridgeManager.searchHelper.onUpdateStarted();
            break;
        case 1158:
            ViewUtils.noOpD();
            // Passes the access point stored by setAccessPoint, which is null if it was never set.
            bridgeManager.connectionListener.onAccessPointLost(bridgeManager.accessPoint);
            break;
        default:
            break;
        }
    
    }

    @Override
    public final void onCacheUpdated(List accessPoints, BridgeConnection bridge) {
            new CacheUpdateNotifier();
            // Always passes LOCAL_CONNECTION, whatever the bridge's actual link; the access point
            // list is passed on unchanged.
            CacheUpdateNotifier.notifyCacheUpdated(bridge, ConnectionState.LOCAL_CONNECTION, accessPoints, bridgeManager.bridgeListener);
    }

    @Override
    public final void onAccessPointsFound(List accessPoints) {
        // The count is taken before nulls are removed. A list of three with one null logs 3 but
        // passes two entries on. The list is sorted in place, so it must be mutable.
        String message = "onAccessPointsFound: #" + accessPoints.size();
        ViewUtils.noOpD();
        
        AppAnalytics.getInstance();
        AppAnalytics.logSingleParamEvent ("Settings_BridgeFound", "nr", Integer.toString(accessPoints.size()));
        BridgeConnectionManager.removeNulls(accessPoints);
        Collections.sort(accessPoints, new NameComparator());
        bridgeManager.searchHelper.onUpdated(BridgeSdkMapper.toAccessPoints(accessPoints));
    }

    @Override
    public final void onBridgeConnected(BridgeConnection bridge, String message) {
        
        // This read already needs bridge.getResourceCache().getDevice() to be non-null; the checks
        // below only decide whether a custom id exists.
        String id = bridge.getResourceCache().getDevice().getIpAddress();
        String.format("onBridgeConnected(%s, %s)", id, message);
        ViewUtils.noOpD();
    
        AppSettings.getInstance(BridgeConnectionManager.appContext);
        // Null when any link in the chain is missing or the unique id is empty.
        String customBridgeId = (bridge != null && bridge.getResourceCache() != null && bridge.getResourceCache().getDevice() != null && bridge.getResourceCache().getDevice().getUniqueId() != null && bridge.getResourceCache().getDevice().getUniqueId().length() > 0) ? bridge.getResourceCache().getDevice().getUniqueId() : null;
        // Only store the username when the bridge has a custom id
        if (customBridgeId != null) {
            // The message argument is stored as the username under the bridge's unique id.
            AppSettings.setBridgeUsername(customBridgeId, message);
        }
            
        // Remember the connected bridge
        bridgeManager.bridge = (LightApi) bridge;
        bridgeManager.sdkManager.e(bridge);
        
        bridgeManager.connectionListener.onBridgeFound(BridgeSdkMapper.toBridge(bridge));

        // Cleared only after onBridgeFound, so that listener still sees connecting as true.
        bridgeManager.connecting = false;
        
        // Analytics run last, once the manager's state is updated, and need a non-null resource
        // cache.
        BridgeConnectionManager.reportConnectionInit(bridge);
    }

    @Override
    public final void onAuthenticationRequired(com.philips.lighting.hue.sdk.SdkAccessPoint accessPoint) {
    
        String message = "onAuthenticationRequired: " + accessPoint.getIp();
        ViewUtils.noOpD();
        // Constructor order is IP, MAC, username, bridge id, the same order used for the local-IP
        // case of error 1.
        AccessPoint ap = new AccessPoint(accessPoint.getIp(), accessPoint.getMacAddress(), accessPoint.getUsername(), accessPoint.getBridgeId());
        bridgeManager.connectionListener.onAccessPointFound(ap);
    }

    @Override
    public final void onConnectionLost(com.philips.lighting.hue.sdk.SdkAccessPoint accessPoint) {
        
        String message = "onConnectionLost for ip = " + accessPoint.getIp() + " Mac = " + accessPoint.getMacAddress();
        ViewUtils.noOpD();
    
        // If AP details are from current connected bridge then disconnect the bridge
    
        if (bridgeManager.isAvailable()) {
            // Only a loss whose MAC equals the held bridge's MAC removes anything; the reported
            // MAC must be non-null.
            if (accessPoint.getMacAddress().equals(bridgeManager.bridge.getResourceCache().getDevice().getMacAddress())) {
                String disconnectMessage = "OnConnectionLost. Disconnectiong Accesspoint. ip = " + accessPoint.getIp() + " Mac = " + accessPoint.getMacAddress();
                ViewUtils.noOpD();
                        
                // A snapshot, so the loop does not depend on the SDK's list staying unchanged
                // while sdkManager.b runs.
                List<BridgeConnection> bridges = new CopyOnWriteArrayList<BridgeConnection>(bridgeManager.sdkManager.getBridges());
            
                String id = accessPoint.getBridgeId();
                String ip = accessPoint.getIp();
                BridgeConnection bc = EmptyDefaults.emptySdkManager;
                for(BridgeConnection b : bridges) {
                    // An empty id or IP is never compared, so empty strings cannot match. With id
                    // "" and a non-empty IP, the match is by IP only. The first match wins.
                    if ((!id.equals("") && id.equals(b.getResourceCache().getDevice().getUniqueId())) || (!ip.equals("") && ip.equals(b.getResourceCache().getDevice().getIpAddress())))
                    {
                        bc = b;
                        break;
                    }
                }
                // With no match, bc stays the sentinel and no bridge is removed.
                if (!EmptyDefaults.emptySdkManager.equals(bc)) {
                	com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager.getInstance();
                	com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager.disableAllHeartbeats(bc);
                	bridgeManager.sdkManager.b(bc);
                }
            }
        }
        // Reported for every loss, even one that does not match the held bridge.
        bridgeManager.connectionListener.onSearchFinished();
    }

    @Override
    public final void onErrors(List errors) {
        // Each element must be a BridgeError, or the cast throws.
        for(com.philips.lighting.resource.BridgeError error : (List<com.philips.lighting.resource.BridgeError>)errors) {
            String message = "OnError Code = " + error.getErrorCode() + " message = " + (error.getMessage() == null ? "UNKNOWN" : error.getMessage() );
            ViewUtils.noOpD();
        }
    }

    @Override
    public final void onConnectionResumed(BridgeConnection bridge) {
        
        ViewUtils.noOpD();
            
        // The resumed bridge replaces the held one; the connecting flag is left unchanged.
        bridgeManager.bridge = (LightApi) bridge;
        bridgeManager.sdkManager.e(bridge);
        
        bridgeManager.connectionListener.onSearchCancelled();
    }
}
