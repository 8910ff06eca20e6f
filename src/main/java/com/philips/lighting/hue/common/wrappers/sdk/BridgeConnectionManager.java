/*
 * Holds the app's single link to the lighting SDK. It is a lazily created singleton that
 * configures the SDK entry point and registers a BridgeSdkListener, wrapped in a
 * MainThreadSdkListener, on the SDK event hub. The connected bridge, the chosen access point, the
 * connecting flag and the app-side listeners are package-visible fields. BridgeSdkListener writes
 * them back as SDK events arrive: connect sets connecting, and the listener later stores the
 * bridge and clears the flag. Getters such as getLights or getBridge check isAvailable and return
 * empty values when no bridge is connected. destroy removes the registration and clears the
 * singleton, so the next getInstance builds a new one.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import android.content.Context;

import com.philips.lighting.model.LightApi;
import com.philips.lighting.model.BridgeConnection;
import com.philips.lighting.model.Schedule;
import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.AccessPointListener;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeListener;
import com.philips.lighting.hue.common.bridge.listeners2.ListUpdateListener;
import com.philips.lighting.hue.common.bridge.listeners2.VoidListener;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.helpers.ListUtils;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceHelper;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.GeoFencingEvent;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.settings2.MainScreenTracker;
import com.philips.lighting.hue.common.utilities.PortalChecker;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.callbacks.CompositeCallback;
import com.philips.lighting.hue.sdk.BridgeSearch;
import com.philips.lighting.hue.sdk.SdkEventHub;
import com.philips.lighting.hue.sdk.SdkEventListener;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BridgeConnectionManager implements SdkStateProvider {
    
    private static BridgeConnectionManager instance = null;
    /**
     * Set by the constructor and read by the static reportConnectionInit and by BridgeSdkListener;
     * destroy does not clear it.
     */
    static Context appContext = null;
    
    /**
     * Field initializers run before this body, so sdkListeners and sdkListener already exist when
     * they are registered here.
     */
    private BridgeConnectionManager(Context context) {
        ViewUtils.noOpD();
            
        appContext = context;
        
        sdkManager = com.philips.lighting.hue.sdk.BridgeManager.getInstance();
        sdkManager.setApplicationName("Hue");
        sdkManager.setDeviceName(ViewUtils.getDeviceNameTruncated());
        
        sdkEventHub = HueEventNotifier.getInstance();
    	// The contains check keeps sdkListener from appearing twice in the list that
    	// ListenerNotifier walks.
    	if (!sdkListeners.listeners.contains(sdkListener)) {
    		sdkListeners.listeners.add(sdkListener);
    	}
    	sdkEventHub.addListener(sdkListeners);
    	
    	// SDK logging is switched on only for debug-signed builds.
    	if (ViewUtils.isDebugSigned(appContext)) {
    		com.philips.lighting.hue.sdk.util.log.Logger.enable();
    	}

    }
    
    /**
     * Builds the instance with the application context on the first call and again after destroy
     * has set instance to null.
     */
    public static BridgeConnectionManager getInstance() {
        if (instance == null) {
            instance = new BridgeConnectionManager(HueApplication.getAppContext());
        }
        return instance;
    }
    
    /**
     * disconnectBridge runs first because it reads the bridge field, which is reset a few lines
     * later. Clearing connecting at the end stops a later connect on a new instance from being
     * refused.
     */
    public final void destroy() {
        ViewUtils.noOpD();
        
        instance.disconnectBridge();
        
    	sdkListeners.listeners.remove(sdkListener);
    	sdkEventHub.removeListener(sdkListeners);
        
        instance = null;
        bridge = EmptyDefaults.emptySdkManager;
        
        sdkManager.reset();
        
        connecting = false;
    }
    
    static String tag = BridgeConnectionManager.class.getSimpleName();
    
    /**
     * EmptyDefaults.emptySdkManager is the "no bridge" value that hasBridge compares against.
     * BridgeSdkListener replaces it on connect and resume.
     */
    LightApi bridge = EmptyDefaults.emptySdkManager;
    com.philips.lighting.hue.sdk.SdkEntryPoint sdkManager = null;
    AccessPoint accessPoint = null;
    
    private SdkEventHub sdkEventHub = null;
    /**
     * True from a started connect until BridgeSdkListener reports a connection or most errors;
     * while it is true, connect does nothing.
     */
    boolean connecting;
    
    /**
     * These start as empty defaults and the setters turn null into the same defaults, so
     * BridgeSdkListener can call them without null checks.
     */
    AccessPointListener connectionListener = EmptyDefaults.emptyAccessPointListener;
    BridgeListener bridgeListener = EmptyDefaults.emptyBridgeListener;

    /**
     * Collects the search callbacks; its active flag answers isSearching and its onUpdated
     * receives found access points.
     */
    CompositeCallback searchHelper = new CompositeCallback();
    
    VoidListener stateListener = EmptyDefaults.emptySimpleListener;
    
    /**
     * The one object registered on the event hub; sdkListener sits in its listeners list.
     */
    private final MainThreadSdkListener sdkListeners = new MainThreadSdkListener();
    /**
     * Stays empty until setPortalUrl; both startBridgeSearch and isPortalReachable read it.
     */
    private String portalUrl = "";

    private final SdkEventListener sdkListener = new BridgeSdkListener(this);
    
    // SDK State methods

    @Override
    public final boolean isAvailable() {
    
        // A bridge is only "available" when one is held and sdkManager.isConnected accepts an
        // access point built from its config. Every getter below falls back to an empty value
        // otherwise.
        if(hasBridge()) {
            // The access point is rebuilt from the held bridge's device data on every call, so
            // every getter below makes four cache reads and one SDK query.
            com.philips.lighting.hue.sdk.SdkAccessPoint sdkAccessPoint = new com.philips.lighting.hue.sdk.SdkAccessPoint();
            sdkAccessPoint.setIp(bridge.getResourceCache().getDevice().getIpAddress());
            sdkAccessPoint.setMacAddress(bridge.getResourceCache().getDevice().getMacAddress());
            sdkAccessPoint.setUsername(bridge.getResourceCache().getDevice().getUsername());
            sdkAccessPoint.setCustomBridgeId(bridge.getResourceCache().getDevice().getUniqueId());
        	return sdkManager.isConnected(sdkAccessPoint);
        }
        return false;
    }

    /**
     * Checks only for the sentinel, not the connection, so disconnect paths still act on a bridge
     * the SDK no longer reports as connected.
     */
    private boolean hasBridge() {
        return !EmptyDefaults.emptySdkManager.equals(bridge);
    }
    
    @Override
    public final LightApi getBridgeConnection() {        
        return isAvailable() ? bridge : EmptyDefaults.emptySdkManager;
    }
    
    @Override
    public final Bridge getBridge() {
        return isAvailable() ? BridgeSdkMapper.toBridge(bridge) : EmptyDefaults.emptyBridge;
    }
    
    @Override
    public final List getLights() {
        // A new LinkedList per call gives callers a separate, mutable empty list.
        return isAvailable() ? bridge.getResourceCache().getLightList() : new LinkedList<>();
    }

    @Override
    public final List getGroups() {
        // Returns the cache's resource link list.
        return isAvailable() ? bridge.getResourceCache().getResourceLinkList() : new LinkedList<>();
    }
    
    /**
     * Runs before every new connection attempt. It disconnects the held bridge, then every bridge
     * the SDK still lists, and leaves no bridge held.
     */
    public final void disconnectAll() {
        ViewUtils.noOpA();
        
        if (hasBridge()) {
        	com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager.getInstance();
        	com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager.disableAllHeartbeats(bridge);
        	sdkManager.disconnect(bridge);
        }
        
        // All heartbeats are stopped only when the SDK reports no connected bridge.
        if (sdkManager.getConnectedBridge() == null) {
            sdkManager.stopAllHeartbeats();
        }
        
        // Iterates a snapshot so the loop does not depend on sdkManager.getBridges() staying
        // unchanged while sdkManager.b(c) runs.
        List<BridgeConnection> bridges = new CopyOnWriteArrayList<BridgeConnection>(sdkManager.getBridges());
        if (bridges.size() > 0) {
        	ViewUtils.noOpWarn();
        }
        for (BridgeConnection c : bridges) {
        	com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager.getInstance();
        	com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager.disableAllHeartbeats(c);
        	sdkManager.b(c);
        }
        
        bridge = EmptyDefaults.emptySdkManager;
    }
    
    /**
     * Stops the bridge's heartbeats and push-link authentication, then starts its full-state
     * heartbeat again, so that the polling follows the bridge after a firmware upload. Returns true
     * whenever the bridge was available.
     */
    public final boolean removeBridge() {
        ViewUtils.noOpD();
                
        boolean ret = false;
        if (this.isAvailable() ) {
            ret = true;
            if (!EmptyDefaults.emptySdkManager.equals(bridge)) {
            	// This uses the same running-heartbeat test that disconnectBridge applies, so
            	// disconnectBridge runs only when it will act.
            	if (sdkManager.isHeartbeatRunning(bridge)) {
            		disconnectBridge();
            	}
            	sdkManager.stopPushLinkAuthentication();
            	// When disconnectBridge has just disabled all heartbeats, this turns the
            	// full-config heartbeat back on for the same bridge.
            	com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager.enableFullConfigHeartbeat(bridge);
            }
        }
        return ret;
    }
    
    /**
     * Returns true only for a real bridge with an existing sdkManager that accepts
     * sdkManager.isHeartbeatRunning(bridge). The bridge field is left as is; disconnectAll resets it.
     */
    public final boolean disconnectBridge() {
        ViewUtils.noOpD();
        
        boolean ret = false;
        // All three conditions must hold; with no running heartbeat, nothing is stopped and false
        // is returned.
        if (!EmptyDefaults.emptySdkManager.equals(bridge) && sdkManager != null && sdkManager.isHeartbeatRunning(bridge) ) {
            ret = true;
            sdkManager.stopPushLinkAuthentication();
        	com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager.disableAllHeartbeats(bridge);
        }
        return ret;
    }
    
    // Methods to start discovery, connection and disconnection of a bridge.
    public final void setPortalUrl (String url) {
    	this.portalUrl = url;
    }
    
	/**
	 * Blocks the calling thread for up to 2000 ms in the portal check before the SDK search
	 * starts. Results reach the callback later, through onAccessPointsFound and
	 * searchHelper.onUpdated.
	 */
	public final void startBridgeSearch(ListUpdateListener callback, boolean getExtracted, boolean getLocated, boolean getIpscan)
    {
        
        // With getLocated false, the && skips the portal check entirely. With getLocated true and
        // no reply within 2000 ms, the portal search is not requested.
        boolean getPortal = getLocated && this.isPortalReachable();
        
        ViewUtils.noOpD();
        
        BridgeSearch bridgeSearch = com.philips.lighting.hue.sdk.SdkEntryPoint.getBridgeSearch();
        // The portal URL must be set on the bridge search before the search starts.
        bridgeSearch.setPortalUrl(portalUrl);
        
        AppAnalytics.getInstance();
        AppAnalytics.logEvent("Settings_FindBridgeStarted", null);
        
        // Start Search...
        bridgeSearch.startSearch(getExtracted, getPortal, getIpscan);
        // addIfAbsent keeps a callback from being registered twice across repeated searches.
        ListUtils.addIfAbsent(callback, searchHelper.listeners);
        searchHelper.onUpdateFinished();
    }
        
    /**
     * Reachable means the checker has a non-null response when the wait ends; a reply after 2000
     * ms is not seen, and any exception gives false.
     */
    private boolean isPortalReachable() {
        boolean ret = false;
        final int maxCheckTime = 2000;
        
        try {
            PortalChecker checker = new PortalChecker(portalUrl.replaceFirst("https://", ""));
            Thread checkThread = new Thread(checker, "isPortalReachable");
            checkThread.start();
            // join returns after 2000 ms even if the checker thread is still running; the thread
            // is not stopped.
            checkThread.join(maxCheckTime);
            if (checker.getResponse() != null) {
                ret = true;
            }
        } catch (Exception e) {
            String message = "isPortalReachable Exception: " + e.getMessage();
            ViewUtils.noOpWarn();
        }
        return ret;
    }
    
    /**
     * The stored access point is the one BridgeSdkListener reports as lost on SDK error 1158.
     */
    public final void setAccessPoint(AccessPoint accessPoint2)
    {        
        ViewUtils.noOpD();
        
        this.accessPoint = accessPoint2;
        sdkManager.startPushLinkAuthentication(BridgeSdkMapper.toSdkAccessPoint(accessPoint2));
    }
    
    /**
     * True when the SDK holds any bridge, connected or not.
     */
    public final boolean isSdkConnected() {
    
        if (sdkManager != null) {
        	return sdkManager.hasBridges();
        }
        return false;
    }
    
    /**
     * Returns true only when a new attempt was started. It returns false when an attempt is
     * already running or the SDK is already connected to this access point.
     */
    public final boolean connect(AccessPoint accessPoint) {
        boolean ret=false;
            
        if (!connecting) {
            String message = "connect: " + accessPoint.getSsid();
            ViewUtils.noOpD();
            disconnectAll();
            
            AppSettings.getInstance(appContext);
            // Overwrites the caller's access point security with the username AppSettings returns
            // for its password field; the SDK access point is then built from the changed object.
            accessPoint.setSecurity(AppSettings.getBridgeUsername(accessPoint.getPassword()));
          
            com.philips.lighting.hue.sdk.SdkAccessPoint sdkAccessPoint = BridgeSdkMapper.toSdkAccessPoint(accessPoint);
            if (!sdkManager.isConnected(sdkAccessPoint)) { // Try to connect
                ret=true;
                sdkManager.connect(sdkAccessPoint);
                // Remains true until BridgeSdkListener sees onBridgeConnected or an error that
                // clears it.
                connecting = true;
                
                connectionListener.onSearchStarted();
                
                AppSettings.getInstance(appContext);
                // The analytics user identity is set only if no bridge was ever connected before.
                if (!AppSettings.wasEverConnected()) {
                    AppAnalytics.getInstance();
                    AppAnalytics.setUserIdentity(accessPoint.getSecurity(), accessPoint.getMacAddress());
                }
            }
        }
        return ret;
    }
    
    /**
     * Gives false when no bridge is available or the scene map is null.
     */
    public final boolean containsId(String id) {
        boolean ret = false;
        if (isAvailable()) {
            Map<String, com.philips.lighting.resource.BridgeScene> list = bridge.getResourceCache().getSceneMap();
            ret = list != null && list.containsKey(id);
        }
        return ret;
    }
    
    /**
     * Walks every key and keeps the lights of the last scene whose id prefix starts with the given
     * scene's prefix, so map iteration order decides the result when several match. It returns an
     * immutable empty list if the scene is unknown.
     */
    public final List getEntriesById(String scene) {
        List ids = Collections.emptyList();
        String thumbPrefix = SceneThumbnails.getIdPrefix(scene);
        if (containsId(scene)) {
            Map<String, com.philips.lighting.resource.BridgeScene> list = bridge.getResourceCache().getSceneMap();
            
            for (String key : list.keySet()) {
                ids = SceneThumbnails.getIdPrefix(key).startsWith(thumbPrefix) ? list.get(key).getLights() : ids;
            }
        }
        return ids;
    }

	public final boolean isConnecting() {
	    return connecting;
	}
	
	public final boolean isSearching() {
		return searchHelper.active;
	}

	/**
	 * Ends the running search for the app: its listeners are told that it is over.
	 */
	public final void stopSearch() {
		searchHelper.onUpdateStarted();
	}
    
    public final void setConnectionListener(AccessPointListener callback) {
    	// A null callback restores the empty default rather than being stored.
    	connectionListener = callback != null ? callback : EmptyDefaults.emptyAccessPointListener;
    }
    
    public final void setBridgeListener(BridgeListener callback) {
    	bridgeListener = callback != null ? callback : EmptyDefaults.emptyBridgeListener;
    }
    
    public final void setStateListener(VoidListener listener) {
        stateListener = listener != null ? listener : EmptyDefaults.emptySimpleListener;
    }
    
    public final void resetStateListener() {
        stateListener = EmptyDefaults.emptySimpleListener;
    }
    
    // Removes null entries from a list of found access points
    static void removeNulls(List list) {
        if (list != null) {
            list.removeAll(Collections.singleton(null));
        }
    }
    
    /**
     * Sends a fixed series of startup analytics events. bridge and bridge.getResourceCache() are used
     * before the null check below, so both must be non-null here; that check only guards the last
     * two events.
     */
    public static void reportConnectionInit(BridgeConnection bridge) {
		AppAnalytics.getInstance();
		AppAnalytics.logSingleParamEvent("Init_ConnectionEstablished", "type", AppAnalytics.getConnectivityName(LightCacheManager.getInstance().isLocalConnected(), LightCacheManager.getInstance().isPortalConnected()));
		AppAnalytics.getInstance();
		AppAnalytics.logSingleParamEvent("Init_NumberOfScenesPresent", "nr", Integer.toString(DatabaseManager.getInstance().countNormalScenes(BridgeSdkMapper.toBridge(bridge))));
		AppAnalytics.getInstance();
		AppAnalytics.logSingleParamEvent("Init_NumberOfLightRecipesPresent", "nr", Integer.toString(DatabaseManager.getInstance().countLightRecipeScenes(BridgeSdkMapper.toBridge(bridge))));
		AppAnalytics.getInstance();
		AppAnalytics.logSingleParamEvent("Init_TotalNumberOfLampsConnected", "nr", Integer.toString(bridge.getResourceCache().getLightList().size()));
		AppAnalytics.getInstance();
		AppAnalytics.logEvent("Init_NumberOfLampsDetected", AppAnalytics.countModelIds(bridge.getResourceCache().getLightMap()));
		AppAnalytics.getInstance();
		AppAnalytics.logEvent("Init_NumberOfUnreachableLamps", AppAnalytics.countModelNames(bridge.getResourceCache().getLightMap()));
		
		// Logs the count first, then one event with the schedule's parameters for each recurring
		// alarm.
		List<Schedule> alarms = bridge.getResourceCache().getRecurringAlarms();
		AppAnalytics.getInstance();
		AppAnalytics.logSingleParamEvent("Init_NumberOfRecurringAlarmsSet", "nr", String.valueOf(alarms.size()));
		for (Schedule alarm : alarms) {
		    AppAnalytics.getInstance();
		    AppAnalytics.logEvent("Init_RecurringAlarmSet", AppAnalytics.buildScheduleParams(alarm));
		}
		List<Schedule> oneShotAlarms = bridge.getResourceCache().getNonRecurringSchedules(true);
		List<Schedule> timers = bridge.getResourceCache().getNonRecurringSchedules(false);
		// The count covers timers and one-shot alarms together. addAll needs a mutable list from
		// getNonRecurringSchedules(false).
		timers.addAll(oneShotAlarms);
		AppAnalytics.getInstance();
		AppAnalytics.logSingleParamEvent("Init_NumberOfTimersSet", "nr", String.valueOf(timers.size()));
		AppSettings.getInstance(appContext);
		AppAnalytics.getInstance();
		// Reads the "Shake" preference, which defaults to false when unset.
		AppAnalytics.logSingleParamEvent("Init_ShakeEnabled", "yesNo", AppAnalytics.toYesNo(AppSettings.store.getBoolean("Shake", false)));
		AppAnalytics.getInstance();
	    // The geofence radius comes from a different AppSettings class than the other settings
	    // read here.
	    AppAnalytics.logSingleParamEvent("Init_GeofenceZoneSet", "zone", AppAnalytics.toSizeLabel(com.philips.lighting.hue.prefs.AppSettings.getInstance(appContext).getGeofenceRadius()));
		AppAnalytics.getInstance();
		AppSettings.getInstance(appContext);
		AppAnalytics.logSingleParamEvent("Init_GeofenceNotificationSet", "yesNo", AppAnalytics.toYesNo(AppSettings.isGeofenceNotificationEnabled()));
		// findEvent(true) gives the arriving event and findEvent(false) the leaving one. A missing
		// or disabled event is logged as "no".
		GeoFencingEvent onArriving = GeofenceHelper.findEvent(true, appContext);
		AppAnalytics.getInstance();
		AppAnalytics.logSingleParamEvent("Init_GeofenceArrivingSet", "yesNo", AppAnalytics.toYesNo(onArriving != null && onArriving.isEnabled()));
		GeoFencingEvent onLeaving = GeofenceHelper.findEvent(false, appContext);
		AppAnalytics.getInstance();
		AppAnalytics.logSingleParamEvent("Init_GeofenceLeavingSet", "yesNo", AppAnalytics.toYesNo(onLeaving != null && onLeaving.isEnabled()));
		AppAnalytics.getInstance();
		AppAnalytics.logSingleParamEvent("Init_LoggedInToPortal", "yesNo", AppAnalytics.toYesNo(LightCacheManager.getInstance().isPortalLinked()));
		AppAnalytics.getInstance();
		MainScreenTracker.getInstance();
		// The passThrough result must be non-null for toLowerCase.
		AppAnalytics.logSingleParamEvent("Init_StartupScreenShown", "screen", AppAnalytics.passThrough(MainScreenTracker.getLastActiveMainScreen(appContext)).toLowerCase());
		if(bridge != null && bridge.getResourceCache() != null && bridge.getResourceCache().getDevice() != null) {
			AppSettings.getInstance(appContext);
			AppAnalytics.getInstance();
			AppAnalytics.logSingleParamEvent("Init_SceneSharingActivated", "yesNo", AppAnalytics.toYesNo(AppSettings.isUserAcceptedSceneSharing(bridge.getResourceCache().getDevice().getMacAddress())));
			AppAnalytics.getInstance();
			AppAnalytics.logSingleParamEvent("Init_BridgeVersion", "version", bridge.getResourceCache().getDevice().getVersion());
		}
	}
    
}
