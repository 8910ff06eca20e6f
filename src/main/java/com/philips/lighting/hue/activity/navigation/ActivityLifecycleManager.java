/*
 * Handles the shared work of an activity's lifecycle callbacks, reaching the activity through an
 * ActivityHost and taking onCreate, onStart, onResume, onPause, onStop and onDestroy in turn.
 * onCreate registers the light cache and bridge migration singletons as listeners on the
 * process-wide ActivityTracker, and onDestroy releases the same instances, so the two calls come
 * in pairs. onResume and onStop flip the tracker's detached flag and update its bookkeeping for
 * the current activity. onCreate and onResume compare the display language and the 24-hour clock
 * setting stored in AppState against the device and react when either changed. onStart uses
 * startupChecker, which only onCreate assigns, so onCreate must run first.
 */
package com.philips.lighting.hue.activity.navigation;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.format.DateFormat;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.app.AppState;
import com.philips.lighting.hue.app.StorageChecker;
import com.philips.lighting.hue.common.activity.ActivityHost;
import com.philips.lighting.hue.common.activity.ActivityListener;
import com.philips.lighting.hue.common.activity.ActivityTracker;
import com.philips.lighting.hue.common.bridge.BridgeMigrationManager;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.database.dao.GeoFencingEventDao;
import com.philips.lighting.hue.common.helpers.LocationClient;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceCallback;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceRegistrar;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceRemover;
import com.philips.lighting.hue.common.helpers.geofence.RemovalCallback;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.MigrationFragment;
import com.philips.lighting.hue.navigation.NavigationRules;
import com.philips.lighting.hue.pushlink.HudConnectingListener;
import com.philips.lighting.hue.pushlink.notifications.HotfixNotifier;
import com.philips.lighting.hue.prefs.AppSettings;

import java.util.Locale;

public final class ActivityLifecycleManager
{
    /**
     * Process-wide tracker fetched once in the static initializer; every instance of this class
     * registers listeners on and updates this same object.
     */
    private static final ActivityTracker manager;
    /**
     * Location client assigned in onCreate; onStart dereferences it, so calling onStart before
     * onCreate throws NullPointerException.
     */
    private LocationClient startupChecker;
    private final ActivityHost host;
    /**
     * Set true in onPause and cleared in onResume only when a reconnect request is issued.
     */
    private boolean paused;
    
    static {
        manager = ActivityTracker.getInstance();
    }
    
    public ActivityLifecycleManager(final ActivityHost host) {
        this.paused = false;
        this.host = host;
    }
    
    /**
     * Resolved through the host on every call, so it follows whichever activity the host currently
     * returns.
     */
    private Context getAppContext() {
        return this.host.getActivity().getApplicationContext();
    }
    
    /**
     * Removes a listener from the shared tracker; onDestroy uses it to undo the registrations made
     * in onCreate.
     */
    private static void unregister(final ActivityListener activityListener) {
        ActivityLifecycleManager.manager.listeners.release(activityListener);
    }
    
    /**
     * Binds the service manager to this activity and refreshes the host when the service manager
     * is not yet initialized, before the language check runs.
     */
    public final void onCreate() {
        new StringBuilder("onCreate: ").append(this.host.getActivity().getClass().getSimpleName());
        ViewUtils.noOpD();
        HueServiceManager.getInstance().setActivity(this.host.getActivity());
        if (!HueServiceManager.getInstance().isInitialized()) {
            this.host.refresh();
        }
        final AppState instance = AppState.getInstance(this.getAppContext());
        final Activity activity = this.host.getActivity();
        // When the stored label is empty, the current display language is recorded and no restart
        // or finish happens.
        if ("".equals(instance.label)) {
            instance.label = Locale.getDefault().getDisplayLanguage();
        }
        else {
            final String label = instance.label;
            final String displayLanguage = Locale.getDefault().getDisplayLanguage();
            new StringBuilder("Prev lang: ").append(label).append(" newLang: ").append(displayLanguage);
            ViewUtils.noOpD();
            // Example: stored English and device now Deutsch differ, so the activity finishes;
            // only the restart branch updates the stored label, so later onCreate calls under the
            // other branch see the same mismatch again.
            if (!label.equals("") && !displayLanguage.equals(label)) {
                // Restart the app after a second so the new display language is used
                if (activity instanceof ActivityHost && ((ActivityHost)activity).canRestartApp()) {
                    // The new language is stored before the shutdown so that later onCreate calls
                    // using this AppState find matching labels and don't restart again.
                    instance.label = displayLanguage;
                    activity.finish();
                    HueServiceManager.getInstance().shutdown();
                    // The launch intent is this app's own package launcher entry, wrapped in a
                    // PendingIntent with request code 0 and no flags and fired by an RTC alarm.
                    final Intent launchIntentForPackage = instance.appContext.getPackageManager().getLaunchIntentForPackage(instance.appContext.getPackageName());
                    ((AlarmManager)instance.appContext.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + 1000L, PendingIntent.getActivity(instance.appContext, 0, launchIntentForPackage, 0));
                }
                else {
                    activity.finish();
                }
            }
        }
        // ViewUtils.isTablet decides from the activity's resources; the orientation is requested
        // on every onCreate.
        if (!ViewUtils.isTablet(this.host.getActivity().getResources())) {
            // Only phones are locked to portrait, tablets keep rotating.
            this.host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Both managers are singletons, so onDestroy can release exactly the instances registered
        // here.
        final LightCacheManager lightCacheManager = LightCacheManager.getInstance();
        ActivityLifecycleManager.manager.addListener(lightCacheManager);
        final BridgeMigrationManager bridgeMigrationManager = BridgeMigrationManager.getInstance();
        ActivityLifecycleManager.manager.addListener(bridgeMigrationManager);
        // Kept for onStart, which connects it when it isn't already connected.
        this.startupChecker = LocationClient.getInstance(this.getAppContext());
    }
    
    /**
     * Undoes onCreate's registrations by releasing the same singleton instances from the shared
     * tracker.
     */
    public final void onDestroy() {
        new StringBuilder("onDestroy: ").append(this.host.getActivity().getClass().getSimpleName());
        ViewUtils.noOpD();
        unregister(LightCacheManager.getInstance());
        unregister(BridgeMigrationManager.getInstance());
    }
    
    public final void onPause() {
        new StringBuilder("onPause: ").append(this.host.getActivity().getClass().getSimpleName());
        ViewUtils.noOpD();
        // Besides marking the manager paused, it hands the activity to the service manager again
        // while pausing.
        this.paused = true;
        HueServiceManager.getInstance().setActivity(this.host.getActivity());
    }
    
    /**
     * Marks the tracker attached and records this activity's simple name as its target, then
     * checks storage, bridge connection, clock format, hotfix notice and geofences in that order.
     */
    public final void onResume() {
        final ActivityTracker manager = ActivityLifecycleManager.manager;
        final Activity activity = this.host.getActivity();
        new StringBuilder("onResume: ").append(activity.getClass().getSimpleName());
        ViewUtils.noOpD();
        manager.detached = false;
        manager.targetActivityName = activity.getClass().getSimpleName();
        // While the migration screen is the current fragment, the tracker's started flag is
        // cleared directly instead of calling activityStopped.
        if (activity instanceof HueContentActivity && ((HueContentActivity)activity).getCurrentFragment() instanceof MigrationFragment) {
            manager.started = false;
        }
        else {
            manager.activityStopped();
        }
        // A finishing activity is not handed to the service manager.
        if (!this.host.getActivity().isFinishing()) {
            HueServiceManager.getInstance().setActivity(this.host.getActivity());
        }
        new StorageChecker(this.host.getActivity()).checkStorage();
        final boolean someBridgeConnected = LightCacheManager.initialize(this.getAppContext()).isSomeBridgeConnected();
        final boolean initialized = HueServiceManager.getInstance().isInitialized();
        // Casts the host to HueContentActivity, so onResume needs the host to be that type; any
        // other ActivityHost throws ClassCastException here.
        final boolean rootFragment = NavigationRules.isRootFragment(((HueContentActivity)this.host).getCurrentFragment());
        int n = 0;
        // A reconnect is requested only when no bridge is connected, the service manager is
        // initialized and the current fragment is not a root fragment; for example, no bridge plus
        // initialized plus a detail screen gives n = 1.
        if (!someBridgeConnected && initialized && !rootFragment) {
            n = 1;
        }
        if (n != 0) {
            // Reconnects with the connection type last known to the cache and reports progress to
            // a new HudConnectingListener.
            final ConnectionState connectionType = LightCacheManager.getInstance().getConnectionType();
            LightCacheManager.initialize(this.getAppContext()).onReconnectRequest(connectionType, new HudConnectingListener());
            this.paused = false;
        }
        final AppState instance = AppState.getInstance(this.getAppContext());
        final Activity activity2 = this.host.getActivity();
        // cachedFlag is a Boolean: null means no clock format has been recorded yet, so the
        // current one is only stored and nothing is broadcast.
        if (instance.cachedFlag == null) {
            instance.cachedFlag = DateFormat.is24HourFormat((Context)activity2);
        }
        else {
            final boolean booleanValue = instance.cachedFlag;
            final boolean is24HourFormat = DateFormat.is24HourFormat((Context)activity2);
            // A switch between 12-hour and 24-hour time stores the new value and sends
            // HUE_ITEMS_INITIALIZED_BROADCAST from the activity.
            if (booleanValue != is24HourFormat) {
                instance.cachedFlag = is24HourFormat;
                activity2.sendBroadcast(new Intent("HUE_ITEMS_INITIALIZED_BROADCAST"));
            }
        }
        new HotfixNotifier(this.host.getActivity()).showHotfixNotification();
        // Geofences are removed only when the database exists, is ready and the geofencing DAO
        // returns no events; removal targets the PendingIntent that a GeofenceRegistrar builds,
        // with empty callbacks on both sides.
        if (DatabaseManager.getInstance().isDatabaseCreated()) {
            if (DatabaseManager.getInstance().isReady()) {
                final GeoFencingEventDao geoFencingDao = DatabaseManager.getInstance().getGeoFencingDao();
                if (geoFencingDao != null && geoFencingDao.getAll().isEmpty()) {
                    new GeofenceRemover(RemovalCallback.EMPTY, this.getAppContext()).remove(new GeofenceRegistrar(GeofenceCallback.EMPTY, this.host.getActivity()).getPendingIntent());
                }
            }
        }
    }
    
    /**
     * Adds one to the startup counter stored under hueAppStartupNumber on every onStart, so it
     * counts starts of activities using this manager rather than process launches.
     */
    public final void onStart() {
        final AppSettings instance = AppSettings.getInstance(this.host.getActivity().getApplicationContext());
        final int preferenceInt = instance.getStartupCount() + 1;
        instance.preferences.putInt("hueAppStartupNumber", preferenceInt);
        if (!this.startupChecker.isConnected()) {
            this.startupChecker.connect();
        }
    }
    
    public final void onStop() {
        final ActivityTracker manager = ActivityLifecycleManager.manager;
        final Activity activity = this.host.getActivity();
        new StringBuilder("onStop: ").append(activity.getClass().getSimpleName());
        ViewUtils.noOpD();
        // Marks the tracker detached and passes the stopping activity to it.
        manager.detached = true;
        manager.activityStarted(activity);
    }
}
