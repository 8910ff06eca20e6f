/*
 * Keeps one shared manager that owns the in-memory list of items for the current bridge and sends
 * each add, update, remove, delete and clear on to the bridge manager, the data manager and the
 * status manager. initialize has to succeed before isReady reports true: it moves a stored bridge
 * IP and token into BridgeSettings, opens the database, starts status reporting and connects the
 * bridge. initializeHueItems then fills the list from the database for a bridge already marked
 * saved, or from the bridge itself, which also saves each item and marks the bridge saved. The
 * list is a CopyOnWriteArrayList, so plain loops read snapshots, while bulk replacement and the
 * find-and-replace in updates synchronize on the list. initialize, resetConnection and shutdown
 * synchronize on the public lock, and shutdown nulls the static instance so the next getInstance
 * builds a fresh manager.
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
import com.philips.lighting.hue.common.activity.HueBaseActivity;
import com.philips.lighting.hue.common.activity.broadcastreceivers.ScreenStateBroadcastReceiver;
import com.philips.lighting.hue.common.database.config.DatabaseConfig;
import com.philips.lighting.hue.common.managers.BridgeItemLoader;
import com.philips.lighting.hue.common.managers.BridgeManager;
import com.philips.lighting.hue.common.managers.DataManager;
import com.philips.lighting.hue.common.managers.ItemRepository;
import com.philips.lighting.hue.common.managers.StatusManager;
import com.philips.lighting.hue.common.managers.bridge.BridgeListener;
import com.philips.lighting.hue.common.managers.bridge.SensorListener;
import com.philips.lighting.hue.common.managers.bridge.impl.EmptyBridge;
import com.philips.lighting.hue.common.managers.cache.ItemCache;
import com.philips.lighting.hue.common.managers.notification.NotificationController;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightPoint;
import com.philips.lighting.hue.common.services.location.LocationMonitor;
import com.philips.lighting.hue.common.services.state.ConnectionState;
import com.philips.lighting.hue.common.services.sync.ItemSynchronizer;
import com.philips.lighting.hue.common.settings.BridgeSettings;
import com.philips.lighting.hue.common.updates.BridgeInfoUpdater;
import com.philips.lighting.hue.common.utilities.DimensionUtils;
import com.philips.lighting.hue.common.utilities.ThumbnailUtils;
import com.philips.lighting.hue.preferences.AppPreferences;
import com.philips.lighting.hue.views.settings.SettingsCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class HueManager implements ItemRepository
{
    private static final String logTag = HueManager.class.getSimpleName();

    /**
     * Created eagerly; getInstance creates a new one after shutdown has set this to null.
     */
    private static HueManager instance = new HueManager();
    /**
     * Set on every initialize call; openStore, isBridgeSaved and the thumbnail step in
     * initializeHueItems all read it, so initialize must run before any of them.
     */
    private static Context appContext;
    private static DataManager dataManager = DataManager.getInstance();
    private static BridgeManager bridgeManager = BridgeManager.getInstance();
    private static StatusManager statusManager = StatusManager.getInstance();

    /**
     * Items of the current bridge; setItems replaces them in bulk, reloadBridge and shutdown clear
     * them, and getItems returns this list itself rather than a copy.
     */
    private CopyOnWriteArrayList<HueItem> items;
    /**
     * Becomes true only after the database open and the bridge connect have both succeeded;
     * shutdown resets it.
     */
    private boolean initialized;
    private Activity currentActivity;
    private ConnectionState connectionState;

    /**
     * MAC of the last connected bridge whose items were initialized; a connected bridge with a
     * different MAC makes initializeHueItems reload from the database.
     */
    private String lastBridgeMac;

    /**
     * Monitor shared by initialize, resetConnection and shutdown so these lifecycle steps never
     * interleave; it is separate from the items monitor.
     */
    public final Object lock = new Object();

    public HueManager() {
        initialized = false;
        currentActivity = null;
        connectionState = ConnectionState.DEFAULT;

        // Create Thread-safe list
        items = new CopyOnWriteArrayList<HueItem>();

        if (items == null)
        {
            items = new CopyOnWriteArrayList<HueItem>();
        }
    }

    public static HueManager getInstance()
    {
        if (instance == null)
        {
            instance = new HueManager();
        }

        return instance;
    }

    /**
     * Needs both this manager's flag and the data manager's availability, so it can be false while
     * initialized is still true.
     */
    public final boolean isReady()
    {
        return initialized && DataManager.getInstance().isAvailable();
    }

    /**
     * Initialize the manager.
     *
     * @param context
     */
    public final boolean initialize(Context context)
    {
        // The preference move and file deletion below run on every call, including calls made
        // after a successful initialization.
        synchronized (lock) {
            appContext = context;

            BridgeSettings.init(context);

            // Get rid of all the shared pref files if they exist
            String dataDir = context.getApplicationInfo().dataDir;

            // These files are deleted at the end of the move, after the IP and token have been
            // read out of the first one.
            List<String> fileList = new ArrayList<String>();

            fileList.add("CLSDKSTORAGE_123" + ".xml");
            fileList.add("MainView.xml");
            fileList.add("SCENE_SHARING.xml");

            // Move the bridge IP address and token from the old shared prefs into the settings
            SharedPreferences sharedPrefs = context.getSharedPreferences("CLSDKSTORAGE_123", Context.MODE_PRIVATE);
            // Only non-empty values are moved, and each is then overwritten with an empty string
            // and committed, so a repeat call finds "" and skips it.
            if (sharedPrefs != null) {
                String ip = sharedPrefs.getString("IPAddress", null);
                String token = sharedPrefs.getString("Token", null);

                if (ip != null && !"".equals(ip)) {
                    BridgeSettings.init(context);
                    BridgeSettings.setIpAddress(ip);

                    // Clear bridge IP
                    sharedPrefs.edit().putString("IPAddress", "").commit();
                }

                if (token != null && !token.isEmpty()) {
                    BridgeSettings.setToken(token);

                    // Clear token
                    sharedPrefs.edit().putString("Token", "").commit();
                }
            }

            // Runs after the reads above so the values are copied before the file goes; missing
            // files are skipped.
            for (String fileName : fileList) {
                File file = new File(dataDir + "/shared_prefs/" + fileName);
                if (file.exists()) {
                    file.delete();
                }
            }

            BridgeSettings.init(appContext);
            // Each initialize starts with the connection marked as not configured, the same state
            // shutdown leaves behind.
            BridgeSettings.setConnectionConfigured(false);

            HueApplication.registerContext(appContext);

            // A repeat call after success returns true here without reopening the database or
            // reconnecting.
            if (this.initialized)
            {
                return true;
            }

            // Need to succeed initializing the database before continuing
            if (!dataManager.open(context))
            {
                // A database failure returns before status reporting starts, so there is nothing
                // to undo.
                return false;
            }

            // Status reporting and the bridge connection prefer the current content activity's
            // context and fall back to the passed one.
            Context theAppContext = HueContentActivity.getCurrentContext();
            if (theAppContext == null)
            {
                theAppContext = context;
            }

            statusManager.start(theAppContext);

            // Need to succeed initializing the bridge connection before continuing
            if (!bridgeManager.connect(theAppContext))
            {
                // On a failed connect the database is closed and status stopped, so a retry starts
                // from the same state with initialized still false.
                dataManager.close();
                statusManager.stop(context);
                return false;
            }

            NotificationController.getInstance(appContext).setPaused(false);

            // Set only after every required step has succeeded; the screen receiver is registered
            // afterwards.
            this.initialized = true;

            new ScreenStateBroadcastReceiver().register(context);

            DimensionUtils.logDebug();

            return this.initialized;
        }
    }

    /**
     * Disconnects the bridge and resets status but leaves the database open and initialized true,
     * unlike shutdown; returns false only when never initialized.
     */
    public final boolean stop(Context context)
    {
        boolean succeeded = true;
        if (!initialized)
        {
            succeeded = false;
        }
        else
        {
            statusManager.reset();

            bridgeManager.disconnect(context);
        }

        return succeeded;
    }

    public static DataManager getDataManager()
    {
        return dataManager;
    }

    public final List<HueItem> getItems()
    {
        return items;
    }

    /**
     * clear and addAll run under the list monitor so they cannot interleave with
     * updateItemInternal or removeItem; a reader looping without the monitor can still see the
     * empty list between the two calls.
     */
    private void setItems(List<HueItem> items2)
    {
        synchronized (items)
        {
            items.clear();
            items.addAll(items2);
        }
    }

    /**
     * Finds an item by entity id and class.
     *
     * @param theId
     *            The entity id of the item.
     * @param itemClass
     *            the class type to filter on.
     * @return The item with the supplied entity / class combination, null otherwise.
     */
    @Override
    public final HueItem findItem(long theId, Class itemClass)
    {
        // Linear scan that returns the first match; because isAssignableFrom is used, an item of a
        // subclass of itemClass also matches.
        HueItem theItem = null;

        for (HueItem item : items)
        {
            if (item.getId().equals(theId) && itemClass.isAssignableFrom(item.getClass()))
            {
                theItem = item;
                break;
            }
        }
        return theItem;
    }

    public final void setActivity(Activity activity)
    {
        // Activities not derived from HueBaseActivity are ignored, so the previous activity stays
        // current.
        if (!(activity instanceof HueBaseActivity))
        {
            return;
        }
        currentActivity = activity;
        bridgeManager.setActivity(activity);
    }

    public final Context getActivity()
    {
        return this.currentActivity;
    }

    /**
     * Initializes the Hue items.
     *
     * @param forceLoad
     *            if set to true, will attempt to load items from Bridge.
     * @post items have been initialized
     */
    public final void initializeHueItems(Bridge bridge, boolean showProgress, boolean forceLoad)
    {
        String msg = String.format("%s: Bridge Mac =%s", "initializeHueItems", bridge
                .details.mac);
        DimensionUtils.logDebug();

        // For an unsaved bridge without forceLoad the method ends here, with no broadcast and no
        // connection-state callback.
        if (!isBridgeSaved(bridge) && !forceLoad)
        {
            return;
        }

        if (isBridgeSaved(bridge))
        {
            // Example: the list holds items of bridge A and bridge B is connected with another
            // MAC, so B's items are loaded; if B is not connected, the non-empty list is kept.
            if (items.isEmpty() || (bridge.isConnected() && !bridge.details.mac
                        .equals(lastBridgeMac)))
            {
                // Only initialize the first time or if the bridge has changed
                setItems(dataManager.loadItems(bridge));
                // Freshly loaded database items are brought up to date with the bridge manager's
                // current resources.
                new ItemSynchronizer(bridgeManager.getBridgeResources()).apply(items);

                LocationMonitor.getInstance();
                LocationMonitor.refresh(appContext);
            }
            // Called for every saved bridge, but regenerateThumbnails does its work only once per
            // preference store.
            regenerateThumbnails(appContext);
        }
        else
        {
            // The bridge is not saved locally yet: load its items from the bridge
            loadBridgeItems(bridge, showProgress);
        }

        // Runs for both the database path and the bridge-load path.
        new BridgeInfoUpdater(appContext, DatabaseConfig.getInstance(appContext)
                .version).update(bridge);

        // A disconnected bridge leaves lastBridgeMac unchanged, so the MAC check above keeps
        // comparing against the last connected bridge.
        if (bridge.isConnected())
        {
            // Only remember the MAC if the bridge is connected
            lastBridgeMac = bridge.details.mac;
        }

        // The broadcast goes out only when setActivity has stored an activity.
        if (currentActivity != null) {
            Intent intent = new Intent("HUE_ITEMS_INITIALIZED_BROADCAST");
            currentActivity.sendBroadcast(intent);
        }
        connectionState.onItemsInitialized();
    }

    /**
     * Clearing the list makes items.isEmpty true, which forces initializeHueItems to reload a
     * saved bridge from the database; an unsaved bridge loads nothing because forceLoad is false,
     * leaving the list empty.
     */
    public final void reloadBridge()
    {
        Bridge bridge = bridgeManager.getCurrentBridge();
        if (bridge != EmptyBridge.INSTANCE)
        {
            synchronized (items)
            {
                items.clear();
            }
            initializeHueItems(bridge, false, false);
        }
        else
        {
            DimensionUtils.logWarning();
        }
    }

    public static void regenerateThumbnails(Context context) {
        AppPreferences preferences = AppPreferences.getInstance(context);
        // The flag is written whether or not thumbnails already existed, so the check and
        // regeneration happen at most once.
        if (!preferences.store.getBoolean("thumbnails_regenerated", false))
        {
            if (!ThumbnailUtils.hasThumbnails(context))
            {
                ThumbnailUtils.regenerate(context);
            }
            preferences.store.putBoolean("thumbnails_regenerated", true);
        }
    }

    public final void refreshBridge()
    {
        BridgeManager bridgeManager2 = BridgeManager.getInstance();
        Bridge bridge = bridgeManager2.getCurrentBridge();

        // Nothing is refreshed unless the manager is ready and the current bridge is connected.
        boolean isConnected = isReady() && bridge.isConnected();
        if (!isConnected)
        {
            return;
        }

        boolean isBridgeSaved = isBridgeSaved(bridge);
        boolean forceLoad = BridgeManager.isForceLoadEnabled();
        boolean emptyItems = (isBridgeSaved && items.isEmpty());

        // Cases: unsaved with force load loads from the bridge; saved with an empty list reloads
        // from the database; saved with items, or unsaved without force load, does nothing.
        if ((!isBridgeSaved && forceLoad) || emptyItems)
        {
            // By setting forceLoad to true, the service will always update the items per bridge.
            initializeHueItems(bridgeManager2.getCurrentBridge(), false, forceLoad);
            BridgeItemLoader.notifyItemsReloaded();
        }
    }

    /**
     * Reads appContext, so it needs initialize to have run first.
     */
    private static boolean isBridgeSaved(Bridge bridge)
    {
        BridgeSettings.init(appContext);

        return BridgeSettings.isBridgeSaved(bridge.details.mac);
    }

    private void loadBridgeItems(Bridge bridge, boolean showProgress)
    {
        // The progress runnable is only posted to the main looper; loading continues on the
        // calling thread without waiting for it.
        if (showProgress)
        {
            // Show the progress on the UI thread
            new Handler(Looper.getMainLooper()).post(new ShowProgressRunnable(this));
        }

        // Load and save items to both local and database
        setItems(new BridgeItemLoader(currentActivity).load(bridge));

        // Each loaded item is written to the database so the next initialization of this bridge
        // can take the database path.
        for (HueItem item : items)
        {
            dataManager.saveItem(item);
        }

        // The bridge is marked saved only when at least one item was loaded, so an empty load
        // leaves it unsaved and a later forced load tries again.
        if (items.size() > 0)
        {
            BridgeSettings.init(appContext);
            BridgeSettings.setBridgeSaved(bridge.details.mac);
        }
    }

    @Override
    public final boolean addItem(Object item)
    {
        if (item != null)
        {
            // Push to bridge
            bridgeManager.pushAdd(item);

            // Push to local and database
            dataManager.insert(item);

            if (item instanceof HueItem && ((HueItem) item).getId() != null && !((HueItem) item).getId().equals(-1L))
            {
                // Add the item to collection with valid id
                HueItem itemToAdd = (HueItem) item;

                if (itemToAdd != null)
                {
                    items.add(itemToAdd);
                }
            }
        }

        return true;
    }

    /**
     * Equivalent to an update in All mode with no arguments.
     */
    public final boolean saveItem(Object item)
    {
        return updateItemWithMode(item, UpdateMode.All);
    }

    @Override
    public final boolean updateItem(Object item, Map arguments)
    {
        return updateItemInternal(item, UpdateMode.All, arguments);
    }

    public final boolean updateItemWithMode(Object item, UpdateMode mode)
    {
        return updateItemInternal(item, mode, Collections.emptyMap());
    }

    /**
     * All reports, pushes to the bridge and writes the database; Report, Connectivity and Database
     * each do just their one step; in every mode a HueItem is then placed in the list. Null does
     * nothing, and the result is always true.
     */
    private boolean updateItemInternal(Object item, UpdateMode mode, Map arguments)
    {
        if (item != null)
        {
            if (mode == UpdateMode.All || mode == UpdateMode.Report)
            {
                statusManager.reportUpdate();
            }

            if (mode == UpdateMode.All || mode == UpdateMode.Connectivity)
            {
                // Push to bridge
                bridgeManager.pushUpdate(item);
            }

            if (mode == UpdateMode.All || mode == UpdateMode.Database)
            {
                // Push to local and database
                dataManager.update(item, arguments);
            }

            // The scan and the set or add run under the list's monitor, which every removal
            // also takes, so the matched item is still in place when it is replaced.
            if (item instanceof HueItem)
            {
                synchronized (items)
                {
                    HueItem existingItem = null;

                    for (HueItem collectionItem : items)
                    {
                        // A match needs an equal id and exactly the same class, stricter than
                        // findItem's subclass match; a match is replaced at its index and anything
                        // else is appended.
                        if (collectionItem.getId().equals(((HueItem) item).getId())
                                && item.getClass().equals(collectionItem.getClass()))
                        {
                            existingItem = collectionItem;
                            break;
                        }
                    }

                    // Update the item in collection
                    if (existingItem != null)
                    {
                        items.set(items.indexOf(existingItem), (HueItem) item);
                    }
                    else
                    {
                        items.add((HueItem) item);
                    }
                }
            }
        }

        return true;
    }

    @Override
    public final boolean removeItem(Object item)
    {
        // Remove from bridge
        bridgeManager.pushRemove(item);

        statusManager.reportRemoval();

        // Remove from local and database
        dataManager.delete(item);

        // Remove the item from collection
        synchronized (items)
        {
            items.remove(item);
        }

        ItemCache.getInstance().invalidate();
        return true;
    }

    @Override
    public final boolean deleteItem(Object item)
    {
        boolean itemDeleted = false;
        if (bridgeManager.isConnected())
        {
            bridgeManager.pushDelete(item);
            dataManager.notifyItemDeleted();
            itemDeleted = true;
        }

        return itemDeleted;
    }

    @Override
    public final boolean clearItem(Object item)
    {
        statusManager.reportClear();

        // Clear bridge
        bridgeManager.pushClear(item);

        dataManager.notifyItemCleared();

        return true;
    }

    /**
     * Builds a new list each call holding the LightPoint items in list order.
     */
    public final List getSensors()
    {
        List sensors = new ArrayList<LightPoint>();
        for (HueItem item : items)
        {
            if (item instanceof LightPoint)
            {
                sensors.add((LightPoint) item);
            }
        }

        return sensors;
    }

    /**
     * Reconnects only when the manager is not ready; holding the lock keeps this from overlapping
     * initialize or shutdown.
     */
    public final void resetConnection(Context context)
    {
        synchronized (lock)
        {
            HueManager hueManager = getInstance();
            boolean connectionInvalid = !hueManager.isReady();
            if (connectionInvalid)
            {
                bridgeManager.reconnect(context);
            }
        }
    }

    /**
     * Cleans up the Bridge Manager and all memory items.
     */
    public final void shutdown()
    {
        // Does nothing unless initialized; otherwise undoes initialize and clears this manager's
        // state.
        synchronized (lock)
        {
            if (this.initialized)
            {
                DimensionUtils.logDebug();

                LocationMonitor.getInstance();
                LocationMonitor.refresh(appContext);

                NotificationController.getInstance(appContext).setPaused(true);

                NotificationController.getInstance(appContext).release();

                // Shutdown Hue Manager
                bridgeManager.shutdown(appContext);

                // Status is stopped with the current content activity's context, not the stored
                // appContext.
                statusManager.stop(HueContentActivity.getCurrentContext());

                if (dataManager != null)
                {
                    dataManager.close();
                }

                // From here getInstance creates a new manager, while this instance's list and
                // activity are cleared below.
                instance = null;

                synchronized (items)
                {
                    items.clear();
                }

                currentActivity = null;

                this.initialized = false;

                BridgeSettings.init(appContext);
                BridgeSettings.setConnectionConfigured(false);

                SettingsCache.getInstance().reset();
            }
        }
    }

    /**
     * These listener methods are static and only forward to the bridge manager, so they work
     * whether or not initialize has run.
     */
    public static void registerListener(BridgeListener bridgeListener)
    {
        bridgeManager.addBridgeListener(bridgeListener);
    }

    public static void registerSensorListener(SensorListener sensorListener)
    {
        bridgeManager.addSensorListener(sensorListener);
    }

    public static void unregisterListener(BridgeListener bridgeListener)
    {
        bridgeManager.removeBridgeListener(bridgeListener);
    }

    public static void unregisterSensorListener(SensorListener sensorListener)
    {
        bridgeManager.removeSensorListener(sensorListener);
    }

    public static Context getAppContext()
    {
        return appContext;
    }

    /**
     * Builds a store page address from the package name, using a different store page for one
     * build type.
     */
    public static void openStore()
    {
        String packageName = appContext.getApplicationContext().getPackageName();
        String url = "market://details?id=" + packageName;

        if (DimensionUtils.isAmazonBuild())
        {
            url = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
        }

        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        // Starting an activity from a non-activity context on Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(goToMarket);
    }

    /**
     * returns a set of identifiers of all LightPoints that are marked as unconnected
     *
     * @return a set of identifiers of LightPoints currently marked as unconnected
     */
    public final Set getUnconnectedIds()
    {
        // Collects identifiers of LightPoint items whose isReachable is false; other items are
        // skipped, and a new set is returned each call.
        Set unconnected = new HashSet();
        for (HueItem item : items)
        {
            if (item instanceof LightPoint)
            {
                LightPoint lightPoint = (LightPoint)item;
                if (!lightPoint.isReachable())
                {
                    unconnected.add(item.identifier);
                }
            }
        }
        return unconnected;
    }
}
