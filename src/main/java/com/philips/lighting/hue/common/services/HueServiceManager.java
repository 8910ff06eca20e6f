/*
 * Keeps the in-memory list of hue items for the active bridge and sends saves, removals and
 * listeners on to the DatabaseManager, LightCacheManager and AppAnalytics singletons. initialize
 * must succeed before items are loaded: it opens the database, starts an analytics session,
 * connects the cache and registers the DeviceManager listeners, and it undoes the database and
 * session if the connect fails. initializeItems then fills the list from stored scenes or from
 * newly generated default scenes, rebuilds groups and signals completion. initialize, reconnect
 * and shutdown take lock, and compound edits to items take the list's own monitor.
 */
package com.philips.lighting.hue.common.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.activity.ActivityHost;
import com.philips.lighting.hue.common.activity.broadcastreceivers.ScreenStateBroadcastReceiver;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.DeviceManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.ObjectRepository;
import com.philips.lighting.hue.common.bridge.SceneLibrary;
import com.philips.lighting.hue.common.bridge.cache.BridgeEventCache;
import com.philips.lighting.hue.common.bridge.listeners2.GroupListener;
import com.philips.lighting.hue.common.bridge.listeners2.LightsListener;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.portal.SceneSharingController;
import com.philips.lighting.hue.common.database.cache.DatabaseCache;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.services.callback.Callback;
import com.philips.lighting.hue.common.services.location.LocationService;
import com.philips.lighting.hue.common.services.resolver.StateResolver;
import com.philips.lighting.hue.common.support.GroupBuilder;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.settings.SyncManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the in-memory list of hue items and forwards changes to the database,
 * connection and analytics layers.
 */
public class HueServiceManager
        implements ObjectRepository {

    private static final String TAG = HueServiceManager.class.getSimpleName();

    /**
     * Set by initialize; hasStoredBridge, regenerateThumbnails callers and openAppStore read it,
     * so initialize has to run before them.
     */
    private static Context appContext;
    private static DatabaseManager dataRepository = DatabaseManager.getInstance();
    private static LightCacheManager connection = LightCacheManager.getInstance();
    private static AppAnalytics reportLogger = AppAnalytics.getInstance();

    /**
     * MAC of the last real bridge whose items were loaded; a different MAC makes initializeItems
     * reload from the database.
     */
    private String lastBridgeMac;

    /**
     * Copy-on-write, so the loops here walk a snapshot and never throw
     * ConcurrentModificationException; check-then-edit sequences still lock it.
     */
    private CopyOnWriteArrayList<HueItem> items = new CopyOnWriteArrayList<HueItem>();

    private boolean initialized = false;

    /**
     * Created eagerly; shutdown nulls it, and getInstance then builds a new manager with an empty
     * list and initialized false.
     */
    private static HueServiceManager instance = new HueServiceManager();

    private Activity activity = null;

    /**
     * Told onComplete at the end of each initializeItems pass that loads items.
     */
    private Callback serviceState = Callback.NO_OP;
    public final Object lock = new Object();

    public HueServiceManager() {
        if (items == null) {
            items = new CopyOnWriteArrayList<HueItem>();
        }
    }

    public static HueServiceManager getInstance() {
        if (instance == null) {
            instance = new HueServiceManager();
        }

        return instance;
    }

    /**
     * True only after initialize succeeded on this instance and the database singleton reports
     * ready.
     */
    public final boolean isInitialized() {
        return initialized && DatabaseManager.getInstance().isReady();
    }

    /**
     * The migration and file cleanup below run on every call; only the database, session and cache
     * setup is guarded by initialized.
     */
    public final boolean initialize(Context context) {
        synchronized (lock) {

            appContext = context;
            AppSettings.getInstance(context);

            // clean up old storage -----

            String[] filenames = new String[] {
                    "CLSDKSTORAGE_" + "123" + ".xml", "MainView.xml", "SCENE_SHARING.xml"
            };

            // Copies a stored IP and token into AppSettings, then blanks them so a repeated
            // call does not copy them again. Null or empty values are left as they are.
            SharedPreferences clsdkstorage = context.getSharedPreferences("CLSDKSTORAGE_123", Context.MODE_PRIVATE);
            if (clsdkstorage != null) {

                String ipAddress = clsdkstorage.getString("IPAddress", null);
                String token = clsdkstorage.getString("Token", null);

                if (ipAddress != null && !"".equals(ipAddress)) {
                    AppSettings.getInstance(context);
                    AppSettings.setLastLocalBridgeIp(ipAddress);
                    clsdkstorage.edit().putString("IPAddress", "").commit();
                }
                if (token != null && !token.isEmpty()) {
                    AppSettings.setDecryptedPortalSdkToken(token);
                    clsdkstorage.edit().putString("Token", "").commit();
                }
            }

            // Deletes the leftover preference XML files straight from the shared_prefs directory;
            // the result of delete is ignored.
            for (String filename : filenames) {
                String path = context.getApplicationInfo().dataDir + "/shared_prefs/" + filename;
                File residuals = new File(path);
                if (residuals.exists()) {
                    residuals.delete();
                }
            }

            HueApplication.setAppContext(appContext);

            if (!initialized) {

                // If the database fails to open, the method returns false before anything else has
                // started, so a later call can try again.
                boolean databaseOpen = dataRepository.openDatabase(context);
                if (!databaseOpen) {
                    return false;
                }

                // Uses the live HueContentActivity for the session and the cache connection when
                // there is one, and the passed context otherwise.
                Context activeContext = HueContentActivity.getInstance();
                if (activeContext == null) {
                    activeContext = context;
                }

                reportLogger.startSession(activeContext);

                boolean cacheOpen = connection.connect(activeContext);

                // Rolls back the opened database and the started session, so after a failed
                // connect initialized is still false and nothing stays open.
                if (!cacheOpen) {
                    dataRepository.release();
                    reportLogger.endSession(context);
                    return false;
                }

                SceneSharingController.getInstance(appContext).setPaused(false);

                initialized = true;

                new ScreenStateBroadcastReceiver().register(context);
                // Lights that appear on the bridge reach the device list (and its new-lights notice).
                addBridgeListener(DeviceManager.getInstance().getBridgeListener());
                addStateListener(DeviceManager.getInstance().getSdkListener());

                ViewUtils.noOpD();
            }

            return initialized;
        }
    }

    /**
     * Returns false without touching the cache until initialize has succeeded.
     */
    public final boolean stopConnection(Context context) {
        if (!initialized) {
            return false;
        }

        AppAnalytics.isTrackingEnabled();
        connection.resume(context);

        return true;
    }

    public static DatabaseManager getDataRepository() {
        return dataRepository;
    }

    /**
     * Returns the live list, not a copy: callers see later changes, and their own edits change
     * this manager's state.
     */
    public final List<HueItem> getItems() {
        return items;
    }

    /**
     * clear and addAll run under the list's monitor so that other locked edits can't interleave,
     * but unlocked readers may see the list empty for a moment.
     */
    private void setItems(List<HueItem> newItems) {
        synchronized (items) {
            items.clear();
            items.addAll(newItems);
        }
    }

    @Override
    public final <T extends HueItem> T loadById(long id, Class<T> itemClass) {
        for (HueItem item : items) {
            if (item.getSequenceNumber().equals(id) && itemClass.isAssignableFrom(item.getClass())) {
                return itemClass.cast(item);
            }
        }
        return null;
    }

    /**
     * Activities that are not an ActivityHost are ignored, and the one bound before stays bound.
     */
    public final void setActivity(Activity theActivity) {
        if (theActivity instanceof ActivityHost) {
            this.activity = theActivity;
            connection.bindActivity(theActivity);
        }
    }

    public final Context getActivity() {
        return activity;
    }

    /**
     * Does nothing unless default scenes were already generated for this bridge id or preLoading
     * is true. With stored scenes it reloads from the database; otherwise it generates and saves
     * default scenes through loadBridgeItems. In both cases it rebuilds groups, broadcasts and
     * calls serviceState.
     */
    public final void initializeItems(Bridge bridge, boolean loadingCache, boolean preLoading) {

        String message = "initializeHueItems: Bridge Mac =" + bridge.configuration.macAddress;
        ViewUtils.noOpD();

        boolean bridgeStored = hasStoredBridge(bridge);

        if (bridgeStored || preLoading) {

            if (bridgeStored) {
                // Example: items are loaded for bridge A and real bridge B arrives; B's MAC
                // differs from lastBridgeMac, so B's stored scenes replace A's. When lastBridgeMac
                // is still null the equals check fails, and a real bridge always reloads.
                if (items.isEmpty() || (bridge.isNotPlaceholder() && !bridge.configuration.macAddress.equals(lastBridgeMac))) {
                    List<HueItem> fromDatabase = dataRepository.getScenesForBridge(bridge);
                    setItems(fromDatabase);

                    List cachedLights = LightCacheManager.getCachedLights();
                    // Hands the cached lights and the newly loaded items to StateResolver.
                    new StateResolver(cachedLights).resolve(items);

                    LocationService.getInstance();
                    LocationService.refresh(appContext);
                }

                // Runs on every stored-bridge pass; the preference flag in regenerateThumbnails
                // limits the real work to one time.
                regenerateThumbnails(appContext);
            } else {

                loadBridgeItems(bridge, loadingCache);
            }

            new GroupBuilder(appContext, DatabaseCache.getInstance(appContext).index).rebuildGroups(bridge);

            // Placeholder bridges never change lastBridgeMac, so the next real bridge is compared
            // with the last real one.
            if (bridge.isNotPlaceholder()) {
                lastBridgeMac = bridge.configuration.macAddress;
            }

            if (activity != null) {
                Intent broadcastIntent = new Intent("HUE_ITEMS_INITIALIZED_BROADCAST");
                activity.sendBroadcast(broadcastIntent);
            }

            serviceState.onComplete();
        }
    }

    /**
     * Clears the list first so that initializeItems, finding it empty, reloads the stored scenes;
     * with the empty default bridge nothing changes.
     */
    public final void refresh() {

        Bridge activeBridge = connection.getActiveBridge();
        if (activeBridge != EmptyDefaults.emptyBridge) {
            synchronized (items) {
                items.clear();
            }
            initializeItems(activeBridge, false, false);
        } else {
            ViewUtils.noOpC();
        }
    }

    public final void clearItems() {
        synchronized (items) {
            items.clear();
        }
    }

    /**
     * Reads the prefs.AppSettings preferences, not the settings2 AppSettings used elsewhere here.
     * The flag is set whether or not regeneration was needed, so after the first call the
     * thumbnail check never runs again.
     */
    public static void regenerateThumbnails(Context context) {

        com.philips.lighting.hue.prefs.AppSettings settings = com.philips.lighting.hue.prefs.AppSettings.getInstance(context);
        boolean regenerated = settings.preferences.getBoolean("thumbnails_regenerated", false);

        if (!regenerated) {
            if (!SceneThumbnails.hasUpToDateThumbnails(context)) {
                SceneThumbnails.regenerateThumbnails(context);
            }

            settings.preferences.putBoolean("thumbnails_regenerated", true);
        }
    }

    /**
     * Loads items only when the manager is ready and a real bridge is active, and either its
     * defaults aren't generated while the cache is preloading, or they are stored but the list is
     * empty. Example: stored bridge with an empty list, so initializeItems reloads it from the
     * database, and SceneLibrary.awaitCallbacks follows.
     */
    public final void refreshIfNeeded() {

        LightCacheManager lightCache = LightCacheManager.getInstance();
        Bridge activeBridge = lightCache.getActiveBridge();

        if (!isInitialized() || !activeBridge.isNotPlaceholder()) {
            return;
        }

        boolean hasStoredBridge = hasStoredBridge(activeBridge);
        boolean preLoadingCache = LightCacheManager.isLoadingCache();

        if (!hasStoredBridge && preLoadingCache || hasStoredBridge && items.isEmpty()) {
            initializeItems(lightCache.getActiveBridge(), false, preLoadingCache);
            SceneLibrary.awaitCallbacks();
        }
    }

    /**
     * A bridge counts as stored once default scenes were generated for its bridge id; appContext
     * must already be set.
     */
    private static boolean hasStoredBridge(Bridge bridge) {
        AppSettings.getInstance(appContext);
        return AppSettings.isDefaultScenesGenerated(bridge.configuration.bridgeId);
    }

    /**
     * Replaces the list with generated default scenes and saves each one. The generated flag is
     * set only when at least one scene came back, so an empty result is tried again on the next
     * load.
     */
    private void loadBridgeItems(Bridge bridge, boolean loadingCache) {

        if (loadingCache) {
            new Handler(Looper.getMainLooper()).post(new HudConnectingRunnable(this));
        }

        SceneLibrary library = new SceneLibrary(activity);
        List<HueItem> loadedItems = library.createScenes(bridge);
        setItems(loadedItems);

        for (HueItem item : items) {
            dataRepository.save(item);
        }

        if (items.size() > 0) {
            AppSettings.getInstance(appContext);
            AppSettings.setDefaultScenesGenerated(true, bridge.configuration.bridgeId);
        }
    }

    @Override
    public final boolean update(Object object) {

        if (object != null) {
            connection.deleteObject(object);
            dataRepository.saveItem(object);

            if (object instanceof HueItem && (((HueItem) object).getSequenceNumber() != null && !((HueItem) object).getSequenceNumber().equals(-1L))) {
                items.add((HueItem) object);
            }
        }

        return true;
    }

    public final boolean saveAll(Object object) {
        return save(object, ServiceScope.All);
    }

    @Override
    public final boolean saveWithParams(Object object, Map metaData) {
        return saveScoped(object, ServiceScope.All, metaData);
    }

    public final boolean save(Object object, ServiceScope scope) {
        return saveScoped(object, scope, Collections.emptyMap());
    }

    /**
     * null returns true and does nothing. Each scope selects one layer and All selects all three;
     * for example, Database only calls dataRepository.save(object, metaData). A HueItem then
     * replaces the entry with the same sequence number and exact class, or is appended. Returns
     * true in every case.
     */
    private boolean saveScoped(Object object, ServiceScope scope, Map metaData) {

        if (object == null) {
            return true;
        }

        boolean reportingScope = scope == ServiceScope.All || scope == ServiceScope.Report;
        if (reportingScope) {
            AppAnalytics.isSessionTrackingEnabled();
        }

        boolean connectivityScope = scope == ServiceScope.All || scope == ServiceScope.Connectivity;
        if (connectivityScope) {
            connection.saveBridgeState(object);
        }

        boolean databaseScope = scope == ServiceScope.All || scope == ServiceScope.Database;
        if (databaseScope) {
            dataRepository.save(object, metaData);
        }

        if (object instanceof HueItem) {
            // The scan and the set or add run under the list's monitor, which every removal also
            // takes, so the matched item is still in place when it is replaced.
            synchronized (items) {
                boolean updated = false;
                Iterator<HueItem> iterator = items.iterator();
                while (iterator.hasNext()) {
                    HueItem item = iterator.next();
                    // The class check is exact equality, so an instance of a subclass with the
                    // same number is appended as a new entry.
                    if (item.getSequenceNumber().equals(((HueItem) object).getSequenceNumber())
                            && object.getClass().equals(item.getClass())) {
                        items.set(items.indexOf(item), (HueItem) object);
                        updated = true;
                        break;
                    }
                }

                if (!updated) {
                    items.add((HueItem) object);
                }
            }

            return true;
        }

        return true;
    }

    @Override
    public final boolean save(Object object) {

        connection.saveGroup(object);

        AppAnalytics.isCrashReportingEnabled();

        dataRepository.delete(object);
        synchronized (items) {
            items.remove(object);
        }

        BridgeEventCache.getInstance().refresh();

        return true;
    }

    @Override
    public final boolean delete(Object object) {

        if (connection.isSomeBridgeConnected()) {
            connection.saveSensor(object);

            DatabaseManager.isFeatureEnabled();

            return true;
        }

        return false;
    }

    @Override
    public final boolean contains(Object object) {

        AppAnalytics.isUpdateCheckEnabled();

        connection.saveLightState(object);

        DatabaseManager.isDeviceSupported();

        return true;
    }

    /**
     * Builds a new list of the LightCollection items in list order; changing it doesn't affect the
     * manager.
     */
    public final List<LightCollection> getScenes() {

        List<LightCollection> scenes = new ArrayList<LightCollection>();

        for (HueItem item : items) {
            if (item instanceof LightCollection) {
                scenes.add((LightCollection) item);
            }
        }

        return scenes;
    }

    /**
     * Tells the cache the app is in the foreground only while the current singleton is not
     * initialized; after shutdown that singleton may be a newer instance.
     */
    public final void reconnect(final Context context) {
            synchronized (lock) {

                if (!HueServiceManager.getInstance().isInitialized()) {
                    connection.onAppForeground(context);
                }
            }

    }

    /**
     * Does nothing unless initialized. It pauses scene sharing and waits for it before
     * disconnecting the cache, ends the session and releases the database. Then it clears the
     * singleton and in-memory state, so initialize must run again on the next instance.
     */
    public final void shutdown() {
            synchronized (lock) {

                if (!initialized) {
                    return;
                }

                ViewUtils.noOpD();

                LocationService.getInstance();
                LocationService.refresh(appContext);

                SceneSharingController.getInstance(appContext).setPaused(true);

                SceneSharingController.getInstance(appContext).waitForSharing();

                connection.disconnect(appContext);

                reportLogger.endSession(HueContentActivity.getInstance());

                if (dataRepository != null) {
                    dataRepository.release();
                }

                // Only drops the static reference; code still holding this instance keeps it, now
                // with initialized false.
                instance = null;
                synchronized (items) {
                    items.clear();
                }
                activity = null;
                initialized = false;
                SyncManager.getInstance().cancelSync();
            }
    }

    public static void addBridgeListener(LightsListener lightsListener) {
        connection.addCacheListener(lightsListener);
    }

    public static void addStateListener(GroupListener groupListener) {
        connection.addCacheEventListener(groupListener);
    }

    public static void removeBridgeListener(LightsListener lightsListener) {
        connection.removeCacheListener(lightsListener);
    }

    public static void removeStateListener(GroupListener groupListener) {
        connection.removeCacheEventListener(groupListener);
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Needs appContext from initialize. Opens the store page for this package, using the other
     * store's URI when isAmazonDevice is true; FLAG_ACTIVITY_NEW_TASK is set because appContext
     * need not be an activity.
     */
    public static void openAppStore() {

        String packageName = appContext.getApplicationContext().getPackageName();

        String uri = "market://details?id=" + packageName; // Play Store
        if (ViewUtils.isAmazonDevice()) {
            uri = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName; // Amazon
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        appContext.startActivity(intent);
    }

    /**
     * Collects the description of each inactive LightCollection; as a set it keeps each duplicate
     * description only once.
     */
    public final Set<String> getUnreachableIds() {
        Set<String> unreachableIds = new HashSet<String>();

        for (HueItem item : items) {
            if (item instanceof LightCollection && !((LightCollection) item).isActive()) {
                unreachableIds.add(item.description);
            }
        }

        return unreachableIds;
    }
}
