package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.LightApi;
import com.philips.lighting.model.c_2;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.NameComparator;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.settings2.BridgeConnectionHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.sdk.f_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives SDK callbacks, updates the manager's bridge and connecting fields, and forwards events
 * to its listeners.
 */
final class BridgeSdkListener implements f_2 {
    
    final BridgeConnectionManager bridgeManager;
    
    BridgeSdkListener(BridgeConnectionManager manager) {
        bridgeManager = manager;
    }

    @Override
    public final void a(int code, String message) {
        
        // Error 22 keeps the connecting state while connecting and no bridge is available yet
        if (code != 22 || !bridgeManager.connecting || bridgeManager.isAvailable()) {
            bridgeManager.connecting = false;
        }

        String logMessage = "OnError Code = " + code + " message = " + (message == null ? "UNKNOWN" : message );
        ViewUtils.noOpD();
    
        // SDK error codes
        switch(code) {
        case 1:
            ViewUtils.noOpD();
            String localBridgeIp = BridgeConnectionHelper.getLocalBridgeIp(BridgeConnectionManager.appContext);
            // An empty stored local IP leaves nothing to offer, so the search is reported
            // finished. Otherwise that IP is offered as an access point with empty other fields.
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

            bridgeManager.stateListener.onEvent();
            break;
        case 101:
            ViewUtils.noOpD();
            bridgeManager.connectionListener.onAccessPointFound((AccessPoint) null);
            break;
        case 1157:
            ViewUtils.noOpD();
            bridgeManager.searchHelper.onUpdateStarted();
            break;
        case 1158:
            ViewUtils.noOpD();
            // May be null if setAccessPoint was never called.
            bridgeManager.connectionListener.onAccessPointLost(bridgeManager.accessPoint);
            break;
        default:
            break;
        }
    
    }

    @Override
    public final void a(List accessPoints, c_2 bridge) {
            new CacheUpdateNotifier();
            CacheUpdateNotifier.notifyCacheUpdated(bridge, ConnectionState.LOCAL_CONNECTION, accessPoints, bridgeManager.bridgeListener);
    }

    /**
     * The count is logged before nulls are removed, so it includes null entries. The list is
     * sorted in place and must be mutable.
     */
    @Override
    public final void a(List accessPoints) {
        String message = "onAccessPointsFound: #" + accessPoints.size();
        ViewUtils.noOpD();
        
        AppAnalytics.getInstance();
        AppAnalytics.logSingleParamEvent ("Settings_BridgeFound", "nr", Integer.toString(accessPoints.size()));
        BridgeConnectionManager.removeNulls(accessPoints);
        Collections.sort(accessPoints, new NameComparator());
        bridgeManager.searchHelper.onUpdated(BridgeSdkMapper.toAccessPoints(accessPoints));
    }

    @Override
    public final void a(c_2 bridge, String message) {
        
        // This read already needs bridge.a().c() to be non-null; the checks below only decide
        // whether a custom id exists.
        String id = bridge.a().c().d();
        String.format("onBridgeConnected(%s, %s)", id, message);
        ViewUtils.noOpD();
    
        AppSettings.getInstance(BridgeConnectionManager.appContext);
        String customBridgeId = (bridge != null && bridge.a() != null && bridge.a().c() != null && bridge.a().c().n() != null && bridge.a().c().n().length() > 0) ? bridge.a().c().n() : null;
        // Only store the username when the bridge has a custom id
        if (customBridgeId != null) {
            AppSettings.setBridgeUsername(customBridgeId, message);
        }
            
        // Remember the connected bridge
        bridgeManager.bridge = (LightApi) bridge;
        bridgeManager.sdkManager.e(bridge);
        
        bridgeManager.connectionListener.onBridgeFound(BridgeSdkMapper.toBridge(bridge));

        bridgeManager.connecting = false;
        
        BridgeConnectionManager.reportConnectionInit(bridge);
    }

    @Override
    public final void a(com.philips.lighting.hue.sdk.a_2 accessPoint) {
    
        String message = "onAuthenticationRequired: " + accessPoint.a();
        ViewUtils.noOpD();
        AccessPoint ap = new AccessPoint(accessPoint.a(), accessPoint.b(), accessPoint.d(), accessPoint.c());
        bridgeManager.connectionListener.onAccessPointFound(ap);
    }

    @Override
    public final void b(com.philips.lighting.hue.sdk.a_2 accessPoint) {
        
        String message = "onConnectionLost for ip = " + accessPoint.a() + " Mac = " + accessPoint.b();
        ViewUtils.noOpD();
    
        // If AP details are from current connected bridge then disconnect the bridge
    
        if (bridgeManager.isAvailable()) {
            // Acts only when the lost MAC matches the current bridge. bridgeManager.bridge itself
            // is not reset.
            if (accessPoint.b().equals(bridgeManager.bridge.a().c().e())) {
                String disconnectMessage = "OnConnectionLost. Disconnectiong Accesspoint. ip = " + accessPoint.a() + " Mac = " + accessPoint.b();
                ViewUtils.noOpD();
                        
                List<c_2> bridges = new CopyOnWriteArrayList<c_2>(bridgeManager.sdkManager.c());
            
                String id = accessPoint.c();
                String ip = accessPoint.a();
                c_2 bc = EmptyDefaults.emptySdkManager;
                for(c_2 b : bridges) {
                    // An empty id or IP never matches, so a bridge is found by a non-empty custom
                    // id or a non-empty IP.
                    if ((!id.equals("") && id.equals(b.a().c().n())) || (!ip.equals("") && ip.equals(b.a().c().d())))
                    {
                        bc = b;
                        break;
                    }
                }
                if (!EmptyDefaults.emptySdkManager.equals(bc)) {
                	com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager.getInstance();
                	com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager.disableAllHeartbeats(bc);
                	bridgeManager.sdkManager.b(bc);
                }
            }
        }
        // Reported whether or not a bridge was released.
        bridgeManager.connectionListener.onSearchFinished();
    }

    @Override
    public final void b(List errors) {
        for(com.philips.lighting.a.i error : (List<com.philips.lighting.a.i>)errors) {
            String message = "OnError Code = " + error.a() + " message = " + (error.b() == null ? "UNKNOWN" : error.b() );
            ViewUtils.noOpD();
        }
    }

    /**
     * Stores the bridge the same way a connection does but reports the search as cancelled.
     * connecting is not changed.
     */
    @Override
    public final void a(c_2 bridge) {
        
        ViewUtils.noOpD();
            
        bridgeManager.bridge = (LightApi) bridge;
        bridgeManager.sdkManager.e(bridge);
        
        bridgeManager.connectionListener.onSearchCancelled();
    }
}
