package com.philips.lighting.hue.common.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.activity.ActivityListener;
import com.philips.lighting.hue.common.activity.ActivityTracker;
import com.philips.lighting.hue.common.bridge.listeners.LightStateNotifier;
import com.philips.lighting.hue.common.bridge.listeners2.AdListener;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeConfigurationListener;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeStateCallback;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeStateListener;
import com.philips.lighting.hue.common.bridge.listeners2.CompletionListener;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionCallbacks;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionStateListener;
import com.philips.lighting.hue.common.bridge.listeners2.GroupListener;
import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;
import com.philips.lighting.hue.common.bridge.listeners2.LightListListener;
import com.philips.lighting.hue.common.bridge.listeners2.LightsListener;
import com.philips.lighting.hue.common.bridge.listeners2.RefreshListener;
import com.philips.lighting.hue.common.bridge.auth.PortalAuthenticationListener;
import com.philips.lighting.hue.common.bridge.replace.ConnectionStarter;
import com.philips.lighting.hue.common.callbacks.Callback;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.settings2.BridgeConnectionHelper;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.StringPair;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.services.location.HueItemExecution;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.settings2.ConnectionListeners;
import com.philips.lighting.hue.common.support.ExtendedLightProcessor;
import com.philips.lighting.hue.common.support.LightProcessor;
import com.philips.lighting.hue.common.tasks.BackgroundTask;
import com.philips.lighting.hue.common.tasks.queue.LatestTaskSlot;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeCacheHelper;
import com.philips.lighting.hue.common.wrappers.sdk.SdkCommandDispatcher;
import com.philips.lighting.hue.common.wrappers.sdk.SdkStateProvider;
import com.philips.lighting.hue.callbacks2.CompletionCallback;
import com.philips.lighting.model.Device2;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.SoftwareUpdate;
import com.philips.lighting.sensor.SensorResource;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The hub between the screens and the bridge. It joins the local connection
 * (BridgeManager) and the portal connection (BridgeConnectionManager) into one connection type,
 * answers from the cache of the connected bridge, and tells the registered listeners of
 * connection, configuration, light and authentication changes.
 */
public class LightCacheManager implements BridgeStateCallback, ActivityListener
{
    static final String TAG = LightCacheManager.class.getSimpleName();
    static final String processingTag = TAG + ".processing";

    private static final long ONE_WEEK = 7L * 24L * 60L * 60L * 1000L;

    private static final LightCacheManager instance = new LightCacheManager();

    Context context;

    /** Combines local and portal connections; its listeners are told on the main thread. */
    final ConnectionStateTracker tracker = new ConnectionStateTracker();

    /** The connection type last reported to the connection type listeners. */
    ConnectionState connectionType = ConnectionState.DISCONNECTED;

    /** The connection listener of the content activity; the empty default when none is set. */
    ConnectionCallbacks callbacks = EmptyDefaults.emptySearchListener;

    /** Runs once at the next bridge state change. */
    Runnable pendingRunnable = EmptyDefaults.emptyRunnable;

    /** Told of cache updates of the connected bridge, local and portal. */
    private final CacheUpdateListener cacheUpdateListener = new CacheUpdateListener(this);

    /** Turns the bridge's light and group callbacks into events of the notifier below. */
    private final LightEventForwarder eventForwarder = new LightEventForwarder(this);

    /** The lights and rooms last reported; the processors compare the cache against them. */
    private final List syncedLights = new LinkedList();
    private final List syncedRooms = new LinkedList();
    private final LatestTaskSlot lightSync = new LatestTaskSlot();
    private final LatestTaskSlot roomSync = new LatestTaskSlot();

    /** Light and group events of the cache go out through this notifier. */
    final LightStateNotifier eventDispatcher = new LightStateNotifier();

    final List stateListeners = new CopyOnWriteArrayList();
    private final List<BridgeStateListener> bridgeStateListeners = new CopyOnWriteArrayList<BridgeStateListener>();
    private final List<ConnectionStateListener> connectionTypeListeners = new CopyOnWriteArrayList<ConnectionStateListener>();
    private final List<RefreshListener> refreshListeners = new CopyOnWriteArrayList<RefreshListener>();
    private final List<AdListener> authenticationListeners = new CopyOnWriteArrayList<AdListener>();
    private PortalAuthenticationListener authenticationState;

    private Bridge lastBridge = EmptyDefaults.emptyBridge;
    private long lastUpdateTime = System.currentTimeMillis();
    private volatile boolean cacheLoaded;
    private boolean connected;

    private LightCacheManager()
    {
        tracker.listeners.add(new ConnectionStateForwarder(this));
    }

    public static LightCacheManager getInstance()
    {
        return instance;
    }

    /**
     * Keeps the application context for later calls and returns the instance.
     */
    public static LightCacheManager initialize(Context context)
    {
        if (context != null && instance.context == null)
        {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    // ---------------------------------------------------------------- life cycle

    /**
     * Wires the local and the portal connection to this manager and starts both. False when the
     * local side cannot be initialized.
     */
    public final synchronized boolean connect(Context ctx)
    {
        if (ctx == null)
        {
            return false;
        }
        context = ctx.getApplicationContext();
        BridgeManager local = BridgeManager.getInstance();
        local.setDefaultPolicy(this);
        local.setBridgeConfigurationListener(new BridgeConfigBroadcaster(this));
        local.setLightsChangeListener(eventForwarder);
        if (!local.initialize(context))
        {
            return false;
        }
        BridgeManager.setBridgeListener(cacheUpdateListener);

        BridgeConnectionManager portal = BridgeConnectionManager.getInstance();
        portal.setStateListener(this);
        portal.init(context);
        BridgeConnectionManager.executeCommand(cacheUpdateListener);
        // The bridge search asks the same portal for the bridges it knows.
        BridgeManager.setPortalUrl(BridgeConnectionManager.getPortalUrl());
        connected = true;

        local.connectToLastKnownBridge();
        return true;
    }

    /**
     * Resumes both connections after the app comes back.
     */
    public final boolean resume(Context ctx)
    {
        if (!connected)
        {
            return connect(ctx);
        }
        context = ctx.getApplicationContext();
        BridgeManager.getInstance().resume(context);
        BridgeConnectionManager.getInstance().resume(context);
        return true;
    }

    public final void onAppForeground(Context ctx)
    {
        resume(ctx);
    }

    /**
     * Drops both connections; the connection type becomes DISCONNECTED.
     */
    public final synchronized void disconnect(Context ctx)
    {
        BridgeManager.getInstance().shutdown(ctx);
        BridgeConnectionManager.getInstance().disconnect(ctx);
        connected = false;
        cacheLoaded = false;
        tracker.setState(ConnectionState.DISCONNECTED);
    }

    public final void bindActivity(Activity activity)
    {
        BridgeConnectionManager.getInstance().setActivity(activity);
    }

    public final void ensureLocalInitialized(Context ctx)
    {
        initialize(ctx);
        if (!BridgeManager.getInstance().isInitialized())
        {
            BridgeManager.getInstance().setDefaultPolicy(this);
            BridgeManager.getInstance().initialize(context);
            BridgeManager.setBridgeListener(cacheUpdateListener);
        }
    }

    public final void ensurePortalInitialized(Context ctx)
    {
        initialize(ctx);
        BridgeConnectionManager portal = BridgeConnectionManager.getInstance();
        if (!portal.isReady())
        {
            // Without an activity nothing else connects the portal: resume initializes it and
            // connects the last portal bridge.
            portal.setStateListener(this);
            portal.resume(context);
            BridgeConnectionManager.executeCommand(cacheUpdateListener);
        }
    }

    /**
     * Blocks for up to about five seconds while the last known local bridge connects.
     */
    public final boolean connectLocalIfAvailable()
    {
        return BridgeManager.getInstance().waitForConnection();
    }

    /**
     * Ends a bridge migration that the user left (openMigrationScreen reset the services): the
     * app connects to its bridges again.
     */
    public static void closeAllServices()
    {
        instance.onReconnectRequest(ConnectionState.DISCONNECTED, CompletionListener.NO_OP);
    }

    /**
     * Forgets the connected bridges and the items loaded for them.
     */
    public final void resetAllServices()
    {
        BridgeManager.disconnectBridge();
        BridgeConnectionManager.disconnectBridge();
        HueServiceManager.getInstance().clearItems();
        syncedLights.clear();
        syncedRooms.clear();
        cacheLoaded = false;
        lastBridge = EmptyDefaults.emptyBridge;
        tracker.setState(ConnectionState.DISCONNECTED);
    }

    /**
     * The app went to the background: the bridge is no longer polled.
     */
    @Override
    public final void onStart()
    {
        HeartBeatsManager.getInstance().stop();
    }

    /**
     * The app is in front again: the bridge is polled again.
     */
    @Override
    public final void onStop()
    {
        HeartBeatsManager.getInstance().start();
    }

    @Override
    public final void onResume()
    {
    }

    @Override
    public final void onPause()
    {
    }

    // ---------------------------------------------------------------- connection state

    public final ConnectionState getConnectionType()
    {
        return tracker.state;
    }

    public final boolean isLocalConnected()
    {
        return getConnectionType().hasLocalConnection();
    }

    public final boolean isPortalConnected()
    {
        return getConnectionType().hasPortalConnection();
    }

    public final boolean isSomeBridgeConnected()
    {
        return !getConnectionType().isDisconnected();
    }

    /**
     * The local SDK connection itself, before the cache has been loaded for it.
     */
    public final boolean isLocalAvailable()
    {
        return BridgeManager.isConnectedToBridge();
    }

    /**
     * True while a portal account is logged in.
     */
    public final boolean isPortalLinked()
    {
        String token = BridgeConnectionManager.getPortalBridgeId();
        return token != null && token.length() > 0;
    }

    /**
     * True when commands can be sent through the portal.
     */
    public final boolean isPortalRegistered()
    {
        return BridgeConnectionManager.isConnectedAndAuthorized();
    }

    /**
     * True once the cache of the connected bridge has been loaded.
     */
    public static boolean isLoadingCache()
    {
        return instance.cacheLoaded && instance.isSomeBridgeConnected();
    }

    public static boolean isCacheReady()
    {
        return instance.cacheLoaded && instance.isLocalConnected();
    }

    public final boolean isBridgeReady()
    {
        Bridge bridge = getActiveBridge();
        return bridge.isNotPlaceholder() && bridge.isReachable();
    }

    /**
     * True while the tracked activity is away (see ActivityTracker.started); bridge searches and
     * scene sharing wait for it.
     */
    public static boolean isAppInForeground()
    {
        return ActivityTracker.getInstance().started;
    }

    /** True while the app's activity is shown (ActivityTracker.started is set when it stops); scene sharing waits for the background. */
    public final boolean isAppInForeGround()
    {
        return !ActivityTracker.getInstance().started;
    }

    public final Bridge getActiveBridge()
    {
        if (BridgeManager.isConnectedToBridge())
        {
            Bridge local = BridgeManager.getCurrentBridge();
            if (local.isNotPlaceholder())
            {
                return local;
            }
        }
        if (isPortalConnected())
        {
            Bridge portal = BridgeConnectionManager.getActiveBridge();
            if (portal.isNotPlaceholder())
            {
                return portal;
            }
        }
        return isSomeBridgeConnected() ? lastBridge : EmptyDefaults.emptyBridge;
    }

    public final Bridge getCurrentBridge()
    {
        return getActiveBridge();
    }

    public final Bridge getPortalBridge()
    {
        return isPortalConnected() ? lastBridge : EmptyDefaults.emptyBridge;
    }

    /**
     * The bridge id of the connected bridge, under which the app's username on it is stored.
     */
    public final String getBridgeIp()
    {
        return getActiveBridge().configuration.bridgeId;
    }

    /**
     * The provider that answers for the connected bridge: the local one first, then the portal.
     */
    public final SdkStateProvider getSdkBridgeForUpdates()
    {
        if (BridgeManager.isConnectedToBridge())
        {
            return BridgeManager.getStateProvider();
        }
        SdkStateProvider portal = BridgeConnectionManager.getBridgeWrapper();
        if (portal != null && portal.isAvailable())
        {
            return portal;
        }
        return SdkStateProvider.DEFAULT;
    }

    /**
     * Light commands are sent for every change locally, and for every fifth through the portal.
     */
    public final long getBatchSize()
    {
        return isLocalConnected() ? 1L : 5L;
    }

    /**
     * Phone time at which the bridge state was last read.
     */
    public final long getLastUpdateTime()
    {
        return lastUpdateTime;
    }

    // ---------------------------------------------------------------- cache

    public static List getCachedLights()
    {
        List lights = BridgeCacheHelper.getSortedLights(instance.getSdkBridgeForUpdates());
        for (Object room : instance.getCachedRooms()) lights.addAll(((MultiLight) room).getLightSources());
        return lights;
    }

    public static List getCachedSensors()
    {
        return BridgeCacheHelper.getSortedLights(instance.getSdkBridgeForUpdates());
    }

    public final List getCachedRooms()
    {
        return BridgeCacheHelper.getSensorList(getSdkBridgeForUpdates());
    }

    public static boolean hasReachableLight()
    {
        for (Object light : getCachedLights())
        {
            if (Boolean.TRUE.equals(((Light) light).getReachable()))
            {
                return true;
            }
        }
        return false;
    }

    public final boolean isLightRegistered(String uniqueId)
    {
        return BridgeCacheHelper.containsPreset(uniqueId, getSdkBridgeForUpdates());
    }

    public final boolean isGroupRegistered(String uniqueId)
    {
        return BridgeCacheHelper.containsSensor(uniqueId, getSdkBridgeForUpdates());
    }

    // ---------------------------------------------------------------- listeners

    public final void setConnectionListener(ConnectionCallbacks listener)
    {
        callbacks = listener != null ? listener : EmptyDefaults.emptySearchListener;
    }

    public final ConnectionCallbacks getConnectionListener()
    {
        return callbacks;
    }

    public final void addConnectionTypeListener(ConnectionStateListener listener)
    {
        if (!connectionTypeListeners.contains(listener))
        {
            connectionTypeListeners.add(listener);
        }
    }

    public final void removeConnectionTypeListener(ConnectionStateListener listener)
    {
        connectionTypeListeners.remove(listener);
    }

    public final void addStateListener(BridgeConfigurationListener listener)
    {
        if (!stateListeners.contains(listener))
        {
            stateListeners.add(listener);
        }
    }

    public final void removeStateListener(BridgeConfigurationListener listener)
    {
        stateListeners.remove(listener);
    }

    public final void addStateListener(BridgeStateListener listener)
    {
        if (!bridgeStateListeners.contains(listener))
        {
            bridgeStateListeners.add(listener);
        }
    }

    public final void removeStateListener(BridgeStateListener listener)
    {
        bridgeStateListeners.remove(listener);
    }

    public final void addCacheListener(LightsListener listener)
    {
        eventDispatcher.addStateListener(listener);
    }

    public final void removeCacheListener(LightsListener listener)
    {
        eventDispatcher.removeStateListener(listener);
    }

    public final void addCacheEventListener(GroupListener listener)
    {
        eventDispatcher.addGroupListener(listener);
    }

    public final void removeCacheEventListener(GroupListener listener)
    {
        eventDispatcher.removeGroupListener(listener);
    }

    public final void addRefreshListener(RefreshListener listener)
    {
        if (!refreshListeners.contains(listener))
        {
            refreshListeners.add(listener);
        }
    }

    public final void removeRefreshListener(RefreshListener listener)
    {
        refreshListeners.remove(listener);
    }

    public final void addAuthenticationListener(AdListener listener)
    {
        if (!authenticationListeners.contains(listener))
        {
            authenticationListeners.add(listener);
        }
    }

    public final void removeAuthenticationListener(AdListener listener)
    {
        authenticationListeners.remove(listener);
    }

    public final void setAuthenticationState(PortalAuthenticationListener listener)
    {
        authenticationState = listener;
    }

    /**
     * Called on the main thread by the tracker when the connection type changes.
     */
    final void notifyConnectionTypeListeners(ConnectionState newState)
    {
        connectionType = newState;
        for (ConnectionStateListener listener : connectionTypeListeners)
        {
            listener.onStateChanged(newState);
        }
        for (Callback listener : ConnectionListeners.getInstance().listeners)
        {
            listener.invoke();
        }
    }

    private void notifyRefreshListeners()
    {
        for (RefreshListener listener : refreshListeners)
        {
            listener.onRefresh();
        }
    }

    // ---------------------------------------------------------------- connecting

    /**
     * Connects to the bridge at the given address. False for an empty address.
     */
    public final boolean connectToIp(String ip)
    {
        if (ip == null || ip.trim().length() == 0)
        {
            return false;
        }
        // The bridge last connected at this address is named by its id, so its kept username is used.
        String id = ip.trim().equals(BridgeConnectionHelper.getLocalBridgeIp(context)) ? BridgeConnectionHelper.getLocalBridgeIdentifier(context) : "";
        return connectToAccessPoint(new AccessPoint(ip.trim(), "", "", id));
    }

    public final void connectToIpAddress(String ip)
    {
        connectToIp(ip);
    }

    public final void connect(String ip)
    {
        connectToIp(ip);
    }

    /**
     * An empty address reconnects the last known local bridge.
     */
    public final void onConnectRequest(String ip)
    {
        if (ip == null || ip.length() == 0)
        {
            reconnectLocal();
        }
        else
        {
            connectToIp(ip);
        }
    }

    public final void onAccessPointConnectRequest(AccessPoint accessPoint)
    {
        connectToAccessPoint(accessPoint);
    }

    /**
     * Connects to a found access point; once connected, the open-lights splash may show.
     */
    public final boolean connectToAccessPoint(AccessPoint accessPoint)
    {
        pendingRunnable = new OpenLightsSplashTask(this);
        for (AdListener listener : authenticationListeners)
        {
            listener.onConnecting();
        }
        return BridgeManager.connectToAccessPoint(accessPoint);
    }

    /** The logout's undo time is over (pushlink.TimeoutHandler, its only caller): logs out of the portal. */
    public final void cancelConnecting()
    {
        disconnectPortal();
    }

    public final void clearPendingConnection()
    {
        pendingRunnable = EmptyDefaults.emptyRunnable;
    }

    /**
     * Reconnects the connections of the given type (both when disconnected), then tells the
     * listener. Queued on the main thread, so that what the caller does next comes first (after
     * a software update DisconnectTask drops the connection that is to come back).
     */
    public final void onReconnectRequest(final ConnectionState type, final CompletionListener listener)
    {
        MainThreadHelper.post(() -> {
            if (context != null)
            {
                if (type.isDisconnected() || type.hasLocalConnection())
                {
                    BridgeManager.getInstance().resume(context);
                }
                if (type.isDisconnected() || type.hasPortalConnection())
                {
                    BridgeConnectionManager.getInstance().resume(context);
                }
            }
            listener.onComplete();
        });
    }

    /**
     * Reconnects local and portal bridges, as after a portal login.
     */
    public final void reconnectBridge()
    {
        for (AdListener listener : authenticationListeners)
        {
            listener.onConnecting();
        }
        BridgeConnectionManager.getInstance().refreshAuthorization();
        if (!BridgeConnectionManager.getInstance().isAuthorized()) BridgeConnectionManager.getInstance().refreshLocale(); // opens the portal login page
        BridgeConnectionManager.getInstance().reconnectLastBridge();
        if (!BridgeManager.getInstance().connectToLastKnownBridge() && !isPortalLinked())
        {
            for (AdListener listener : authenticationListeners)
            {
                listener.onConnectionFailed();
            }
        }
    }

    public final void reconnectLocal()
    {
        BridgeManager.getInstance().connectToLastKnownBridge();
    }

    public final void refreshConnections()
    {
        reconnectLocal();
        BridgeConnectionManager.getInstance().reconnectLastBridge();
    }

    public final void resetLocalConnection()
    {
        reconnectLocal();
    }

    /**
     * Opens the portal login again, as when the token was revoked.
     */
    public final void refreshPortalConnection()
    {
        BridgeConnectionManager.getInstance().refreshAuthorization();
    }

    /**
     * Opens the portal page where the user links the bridge to the account.
     */
    public final void resetPortalConnection()
    {
        BridgeConnectionManager.getInstance().openLinkBridgePage();
    }

    /**
     * Connects the portal bridge again, after the user linked it.
     */
    public final void stopPortal()
    {
        BridgeConnectionManager.getInstance().reconnectLastBridge();
    }

    /**
     * Logs out of the portal and drops the portal connection.
     */
    public final void disconnectPortal()
    {
        BridgeConnectionManager.disconnectBridge();
        tracker.removeConnection(ConnectionState.PORTAL_CONNECTION);
    }

    public final void processGeofenceEvents()
    {
        disconnectPortal();
    }

    public final void handlePortalIntent(Intent intent)
    {
        BridgeConnectionManager.handleIntent(intent);
    }

    /**
     * The portal address (the stored setting, else the built-in one).
     */
    public final String getPortalUsername()
    {
        return BridgeConnectionManager.getPortalUrl();
    }

    public final String getPortalUserId()
    {
        return getPortalUsername();
    }

    /**
     * Points the portal connection and the bridge search at the given portal address.
     */
    public final void setPortalToken(String portalUrl)
    {
        if (portalUrl == null || portalUrl.length() == 0)
        {
            return;
        }
        BridgeConnectionManager.getInstance().setPortalUrl(portalUrl);
        BridgeManager.setPortalUrl(portalUrl);
    }

    /**
     * Drops the local connection to the given bridge after storing it.
     */
    public static void disableBridge(Bridge bridge)
    {
        BridgeManager.getInstance().refreshCurrentBridge();
        instance.cacheLoaded = false;
        instance.tracker.removeConnection(ConnectionState.LOCAL_CONNECTION);
    }

    /**
     * The user agreed to the update terms (UpdateCheckFragment): automatic updates go on on the
     * bridge, which reports them back to the polling (processBridgeUpdate).
     */
    public final void enableBridge(Bridge bridge)
    {
        Device2 change = new Device2();
        change.active = new SoftwareUpdate();
        change.active.autoUpdate = true;
        com.philips.lighting.hue.common.wrappers.sdk.BridgeConnectionManager.getInstance().getBridgeConnection().request(change, (CompletionCallback) null);
    }

    // ---------------------------------------------------------------- commands

    public final void applyScene(LightCollection scene, LightListListener listener)
    {
        BridgeManager.getInstance().updateBridgeStateWithCallback(scene, listener);
    }

    public final void startSearchingGroups(List items, IndexedListListener listener)
    {
        BridgeManager.getInstance().submitCreation(items, listener);
    }

    public final void startSearchingLights(List events, IndexedListListener listener)
    {
        BridgeManager.getInstance().submitEventDeletion(events, listener);
    }

    public final void startSearchingSensors(List events, IndexedListListener listener)
    {
        BridgeManager.getInstance().submitEventCreation(events, listener);
    }

    public final void setRule(ItemGroup group, IndexedListListener listener)
    {
        BridgeManager.getInstance().createWithCallback(group, listener);
    }

    /** Sends a sensor's changes (its name) to the bridge. */
    public final void setGroupState(Object item, IndexedListListener listener)
    {
        BridgeManager.getInstance().createSensor((SensorResource) item, listener);
    }

    public final void deleteGroup(SensorResource sensor, IndexedListListener listener)
    {
        BridgeManager.getInstance().deleteSensor(sensor, listener);
    }

    public final void setZigbeeChannel(Bridge bridge, int channel)
    {
        bridge.configuration.setChannel(Integer.valueOf(channel));
        BridgeManager.getInstance().saveItem(bridge);
    }

    /** Sends an item (light, group, scene) to the bridge. */
    public final boolean saveSensor(Object item)
    {
        return BridgeManager.getInstance().submit(item);
    }

    /** Creates an item (scene, event) on the bridge. */
    public final boolean saveBridgeState(Object item)
    {
        return BridgeManager.getInstance().createItem(item);
    }

    /** Saves a bridge or light configuration on the bridge. */
    public final boolean saveLightState(Object item)
    {
        return BridgeManager.getInstance().saveItem(item);
    }

    /** Removes an item from the bridge. */
    public final boolean saveGroup(Object item)
    {
        return BridgeManager.getInstance().deleteItem(item);
    }

    /** Pushes a changed scene to the bridge, unless it is active. */
    public final boolean deleteObject(Object item)
    {
        return BridgeManager.getInstance().deleteIfPossible(item);
    }

    /**
     * Runs a geofence or widget command through the portal.
     */
    public final boolean executeGeofence(HueItemExecution execution)
    {
        return BridgeConnectionManager.getInstance().executeGeofenceItem(context, execution);
    }

    /**
     * Leaving home (GeofenceRecall): the event's lights are switched off through the portal.
     */
    public final boolean executeGeofenceOff(HueItemExecution execution)
    {
        if (execution.item instanceof LightCollection)
        {
            for (Object item : ((LightCollection) execution.item).getAllLights())
            {
                if (item instanceof Light)
                {
                    LightState off = new LightState();
                    off.setOn(Boolean.FALSE);
                    ((Light) item).applyState(off);
                }
            }
        }
        return BridgeConnectionManager.getInstance().executeGeofenceItem(context, execution);
    }

    // ---------------------------------------------------------------- software update

    /**
     * Installs the update the bridge has downloaded; BridgeUpdateCallbacks handles the outcome.
     */
    public final void onSoftwareUpdateRequest(Bridge bridge)
    {
        BridgeManager.registerBridgeStateListener(bridge, new BridgeUpdateCallbacks(this));
    }

    /**
     * Side-loads the firmware file for first generation bridges.
     */
    public final void installBsb001Firmware(Bridge bridge)
    {
        sideLoad(bridge, "raw/bsb001_firmware", R.raw.bsb001_firmware);
    }

    /**
     * Side-loads the firmware file for second generation bridges.
     */
    public final void installBsb002Firmware(Bridge bridge)
    {
        sideLoad(bridge, "raw/bsb002_firmware", R.raw.bsb002_firmware);
    }

    private void sideLoad(Bridge bridge, String fileName, int resource)
    {
        String ip = bridge.configuration.ipAddress;
        String username = AppSettings.getBridgeUsername(bridge.configuration.bridgeId);
        SdkCommandDispatcher.getInstance().startUpdate(fileName, "http://" + ip + "/updater", username, context, resource);
    }

    public final void postponeCheckForOneWeek()
    {
        AppSettings.getInstance(context);
        AppSettings.setPostponedDateDueOn(Long.valueOf(System.currentTimeMillis() + ONE_WEEK));
    }

    /**
     * Checks the bridge for a software update (My bridge > Check for updates, portal services on):
     * its update state, as the polling last read it, goes to the connection listener, which offers
     * the update or, with showMessage, says that there is none.
     */
    public final void refreshBridge(Bridge bridge, boolean showMessage)
    {
        lastUpdateTime = System.currentTimeMillis();
        callbacks.onBridgeConnectionSet(bridge, showMessage);
    }

    /**
     * The bridge reports a finished software update: the new-software notice goes.
     */
    public final void onBridgeUpdated(Bridge bridge)
    {
        lastUpdateTime = System.currentTimeMillis();
        NotificationFacade.hide(NotificationType.SBM_NEW_FIRMWARE);
        notifyRefreshListeners();
    }

    // ---------------------------------------------------------------- connection steps

    /**
     * A bridge connected through one of the connections. A bridge other than the last one first
     * drops the items of the old bridge.
     */
    @Override
    public final void onBridgeConnected(Bridge bridge, ConnectionState state, ConnectionStarter starter)
    {
        for (AdListener listener : authenticationListeners)
        {
            listener.onConnected();
        }
        boolean sameBridge = lastBridge.isNotPlaceholder() && bridge.configuration.bridgeId != null
                && bridge.configuration.bridgeId.equals(lastBridge.configuration.bridgeId);
        if (sameBridge)
        {
            finishBridgeConnection(bridge, state, starter);
        }
        else
        {
            for (AdListener listener : authenticationListeners)
            {
                listener.onBridgeChanged();
            }
            callbacks.onBridgeRemoved(bridge);
            MainThreadHelper.post(new BridgeConnectTask(this, bridge, state, starter));
        }
    }

    /**
     * Another connection to the bridge that is already loaded.
     */
    public final void processBridgeConnected(Bridge bridge, ConnectionState state, ConnectionStarter starter)
    {
        updateConnectionState(bridge, state);
        starter.connecting = false;
        starter.connect();
    }

    /**
     * Loads the items of the bridge in the background; ConnectTask then reports the connection.
     */
    final void finishBridgeConnection(Bridge bridge, ConnectionState state, ConnectionStarter starter)
    {
        lastBridge = bridge;
        ConnectionListeners listeners = ConnectionListeners.getInstance();
        if (bridge.isNotPlaceholder() && DatabaseManager.getInstance().isReady())
        {
            long bridgeId = DatabaseManager.getInstance().getBridgeId(bridge);
            listeners.lastPortalTime = bridgeId;
            listeners.lastLocalTime = DatabaseManager.getInstance().getAppConfigId(bridgeId);
        }
        starter.connecting = true;
        // On the pool: the default executor runs one task at a time, and the scene thumbnail tasks
        // that ConnectTask waits for (SceneLibrary.awaitCallbacks) run on it.
        new ConnectTask(this, bridge, state, starter).executeOnExecutor(BackgroundTask.threadPoolExecutor, new Object[0]);
    }

    /**
     * Adds the connection to the connection type and tells the listeners.
     */
    final void updateConnectionState(Bridge bridge, ConnectionState state)
    {
        // The portal heartbeat's online event (onConnectionRestored) can count the connection
        // before its first report here; until then no connection has been reported.
        boolean wasDisconnected = !cacheLoaded || getConnectionType().isDisconnected();
        lastBridge = bridge;
        lastUpdateTime = System.currentTimeMillis();
        cacheLoaded = true;
        tracker.addConnection(state);
        callbacks.onStateCleared(state);
        callbacks.onForcedStateChanged(wasDisconnected, state);
        callbacks.onBridgeConnectionSet(bridge, false);
        if (state.hasLocalConnection())
        {
            BridgeManager.getInstance().storeBridge(bridge);
            BridgeMigrationManager.getInstance().onBridgeConnected(bridge);
            for (BridgeStateListener listener : bridgeStateListeners)
            {
                listener.onBridgeChanged(bridge);
            }
        }
        notifyRefreshListeners();
        syncLightsAndGroups();
    }

    final void processBridgeUpdate(final Bridge bridge, ConnectionState state)
    {
        if (bridge != null && bridge.isNotPlaceholder())
        {
            final BridgeConfiguration before = lastBridge.configuration;
            lastBridge = bridge;
            // A new update state or automatic updates switched on, as the polling reads them from the
            // connected bridge, go to the configuration listeners (UpdateCheckFragment) and to the
            // code that offers updates; switching automatic updates on answers the user's check.
            if (cacheLoaded && state.hasLocalConnection() && (before.updateState != bridge.configuration.updateState
                    || before.isAutoUpdate != bridge.configuration.isAutoUpdate))
            {
                MainThreadHelper.post(() -> {
                    new BridgeConfigBroadcaster(this).onConfigurationChanged(bridge.configuration);
                    callbacks.onBridgeConnectionSet(bridge, !before.isAutoUpdate && bridge.configuration.isAutoUpdate);
                });
            }
        }
        lastUpdateTime = System.currentTimeMillis();
        notifyRefreshListeners();
    }

    /**
     * Compares the cached lights and rooms with the ones last reported, in the background, and
     * reports what was added, removed or changed to the listeners.
     */
    final void syncLightsAndGroups()
    {
        lightSync.enqueue(new LightProcessor(syncedLights, eventForwarder, false), new GroupListSupplier(this));
        roomSync.enqueue(new ExtendedLightProcessor(syncedRooms, eventForwarder, false), new LightListSupplier(this));
    }

    final void processDeletedLights()
    {
        DeviceManager.getInstance().syncBridge();
    }

    // ---------------------------------------------------------------- BridgeStateCallback

    @Override
    public final void onConnectionPending(ConnectionState state)
    {
        callbacks.onStateSet(state);
    }

    @Override
    public final void onConnectionLost(ConnectionState state)
    {
        tracker.removeConnection(state);
        if (getConnectionType().isDisconnected())
        {
            cacheLoaded = false;
        }
        if (state.hasPortalConnection())
        {
            for (AdListener listener : authenticationListeners)
            {
                listener.onConnectionLost();
            }
        }
        callbacks.onReset();
    }

    @Override
    public final void onConnectionRestored(ConnectionState state)
    {
        boolean restored = state.hasLocalConnection() ? BridgeManager.isConnectedToBridge()
                : BridgeConnectionManager.isConnectedAndAuthorized();
        if (restored)
        {
            tracker.addConnection(state);
        }
        callbacks.onStateRestored(state);
    }

    @Override
    public final void onConnectionStateSet(ConnectionState state)
    {
        callbacks.onStateSet(state);
    }

    /**
     * A bridge wants the link button pressed before the app may use it.
     */
    @Override
    public final void onAccessPointSelected(AccessPoint accessPoint)
    {
        for (AdListener listener : authenticationListeners)
        {
            listener.onAuthenticationRequired();
        }
        callbacks.onAccessPointAdded(accessPoint);
    }

    @Override
    public final void onAccessPointChanged(AccessPoint accessPoint)
    {
        for (AdListener listener : authenticationListeners)
        {
            listener.onConnectionFailed();
        }
        callbacks.onAccessPointRemoved(accessPoint);
    }

    /**
     * The bridges of the portal account; an account without bridge is told to the user.
     */
    @Override
    public final void onBridgesListed(List bridges)
    {
        if (bridges == null || bridges.isEmpty())
        {
            callbacks.onRefresh();
        }
        else if (bridges.size() == 1 && !isPortalConnected())
        {
            BridgeConnectionManager.connect((StringPair) bridges.get(0));
        }
    }

    @Override
    public final void onSearchStarted()
    {
        callbacks.onStart();
        if (authenticationState != null)
        {
            authenticationState.onLoginStarted();
        }
    }

    @Override
    public final void onSearchStopped()
    {
        if (authenticationState != null)
        {
            authenticationState.onLoginCancelled();
        }
    }

    /** The portal accepted the login. */
    @Override
    public final void onScanStarted()
    {
        if (authenticationState != null)
        {
            authenticationState.onLoginSucceeded();
        }
    }

    @Override
    public final void onScanStopped()
    {
        if (authenticationState != null)
        {
            authenticationState.onLogout();
        }
    }

    /** The portal session ended: the token expired or was revoked. */
    @Override
    public final void onTimeoutStarted()
    {
        if (authenticationState != null)
        {
            authenticationState.onTokenExpired();
        }
        for (AdListener listener : authenticationListeners)
        {
            listener.onConnectionLost();
        }
    }

    /** The portal refused the bridge. */
    @Override
    public final void onTimeoutStopped()
    {
        if (authenticationState != null)
        {
            authenticationState.onLoginFailed();
        }
        for (AdListener listener : authenticationListeners)
        {
            listener.onConnectionFailed();
        }
    }
}
