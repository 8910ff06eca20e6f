/*
 * Handles a geofence intent: connects the location client, waits about 20 seconds at most for a
 * network, then handles each fence request id in turn. For each id it looks up the matching enter
 * or leave event in the database. If the event's scene belongs to the active bridge, the scene
 * goes out through the light cache manager's portal execution. An enter event does not run on its
 * first trigger (its flag is only cleared and saved), and with the dwell flag set it does not run
 * in daytime. If the last registered fence sent a scene and settings allow it, a notification that
 * opens the app is shown. isComplete turns true only after execute has set handled and the portal
 * locator, if any, has finished.
 */
package com.philips.lighting.hue.common.services.location;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.app.NotificationCompat;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.BridgeConnectionManager;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.ExecutionQueue;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.LocationClient;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.helpers.SdkVersion;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceHelper;
import com.philips.lighting.hue.common.pojos.GeoFencingEvent;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.PortalRunnable;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.support.DaylightChecker;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Date;

/**
 * Recalls the scenes linked to the geofences of a geofencing intent.
 * <p>
 * A single geofence intent can indicate transitions of one or more fences. Each fence is handled through the portal
 * connection, and a notification is shown when the last handled fence switched a scene.
 */
public class GeofenceRecall
    extends PortalRunnable {
    private final static String TAG = GeofenceRecall.class.getSimpleName();
    /**
     * Read once at construction and used by both execute and getName; null when the extra is
     * absent, which skips all fence handling and leaves the name as plain GEOFENCE.
     */
    private final String[] requestIds;
    private final Intent intent;
    /**
     * Budget of one-second network waits: 20 tries give about 20 seconds. It is never reset, so a
     * second execute call on the same object waits less.
     */
    private int retriesLeft = 20;
    /**
     * Set at the end of execute and read by isComplete.
     */
    private boolean handled;

    /**
     * Create a new geofencing handler.
     * 
     * @param geofencingIntent
     *            intent passed from Android API
     * @param ctx
     *            context
     * @param queue
     *            recall queue
     */
    public GeofenceRecall(Intent geofencingIntent, Context ctx, ExecutionQueue queue) {
        super(queue, ctx);
        this.intent = geofencingIntent;
        requestIds = intent.getExtras().getStringArray("GEOFENCES_REQUEST_IDS");
    }

    /**
     * Perform the recall.
     *
     */
    @Override
    public final void execute() {
        // Transition 1 selects enter events; any other value, including the -1 default, selects
        // leave events.
        LocationClient locationClient = LocationClient.getInstance(context);

        if (!locationClient.isConnected()) {
            locationClient.connect();
        }

        // -1 when the extra is missing, which leads to the leave branch below and to the
        // unknown-region notification title.
        final int transition = intent.getExtras().getInt("TRANSITION", -1);
        // Used only by getText for the notification text.
        final int transitionScenes = intent.getExtras().getInt("TRANSITION_SCENES", 0);

        if (requestIds != null) {

            // Polls once per second while retries remain; with no network the loop runs 20 times
            // and leaves retriesLeft at 0.
            while (!ViewUtils.hasConnectedNetwork(context) && retriesLeft > 0) {
                // Log
                String logMsg = "Geofence: Trying to connect to the internet." + " Trials = " + retriesLeft;
                ViewUtils.logDebug();

                // Process
                retriesLeft = retriesLeft - 1;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    logMsg = "Geofence: InterruptedException: " + e.getMessage();
                    ViewUtils.logError();
                    // Restores the interrupt flag so callers further up can still see the
                    // interruption, then stops waiting.
                    Thread.currentThread().interrupt();
                    break;
                }
            }

            // Checked again because the loop can also end on an empty budget or an interrupt
            // without a network.
            if (ViewUtils.hasConnectedNetwork(context)) {
                boolean sceneExecuted = false;

                for (String requestId : requestIds) {
                    String logMsg = "Geofence: Handle geofence with requestid: " + requestId;
                    ViewUtils.logDebug();

                    DatabaseManager dbManager = DatabaseManager.getInstance(context);
                    LightCacheManager cacheManager = LightCacheManager.initialize(context);
                    // The portal is made ready before isPortalRegistered is asked below.
                    cacheManager.ensurePortalInitialized(context);

                    if (cacheManager.isPortalRegistered()) {
                        // Only the outcome of the last handled geofence counts
                        sceneExecuted = false;

                        // Region transition HueItem ON event
                        if (transition == 1) {

                            // Get ON scene/event from db with triggered event request id
                            Long geofenceId = GeofenceHelper.parseGeofenceId(requestId, 1);
                            // The flag false selects the enter record for this fence id; the leave
                            // branch passes true.
                            GeoFencingEvent geoEventOn = dbManager.getGeoFencingDao().findByRequestId(geofenceId, false);

                            if (geoEventOn != null && geoEventOn.getOnEnter()) {

                                // On the first trigger the flag is only cleared and the event
                                // saved on the main thread. No scene runs, so sceneExecuted stays
                                // false for this fence.
                                if (geoEventOn.getFirstTime()) {
                                    geoEventOn.setFirstTime(false);
                                    MainThreadHelper.post(new GeofenceEventRunnable(this, dbManager, geoEventOn));

                                } else {

                                    // With getOnDwell() set, the event is skipped during daylight hours
                                    boolean executable = true;
                                    if (geoEventOn.getOnDwell()) {
                                        // Daytime is judged for the current time using the
                                        // platform location manager.
                                        DaylightChecker daylightChecker = new DaylightChecker((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
                                        if (daylightChecker.isDaytime(new Date())) {
                                            executable = false;
                                        }
                                    }

                                    if (executable) {
                                        String logTmp = "Load hueItem: event id " + geoEventOn.getEventId() + " BridgeID: " + currentBridgeId();
                                        ViewUtils.logDebug();

                                        LightCollection scene = dbManager.getSceneFromEvent(geoEventOn.getEventId());
                                        // A missing scene, or one stored for another bridge, is
                                        // not sent, and sceneExecuted stays false.
                                        if (isSceneInBridge(scene)) {
                                            HueItemExecution command = createPortalCommand((HueItem) scene);
                                            // Enter events go through executeGeofence; leave
                                            // events go through executeGeofenceOff.
                                            LightCacheManager.initialize(context).executeGeofence(command);
                                            sceneExecuted = true;
                                        }
                                    } else {
                                        logMsg = "Geofence execution omitted during daylight hours: " + geoEventOn.getEventId();
                                        ViewUtils.logDebug();
                                    }
                                }
                            }

                        } else {

                            // Load OFF event with this triggered ON event
                            Long tmpID = GeofenceHelper.parseGeofenceId(requestId, 2);
                            GeoFencingEvent geoEventOff = dbManager.getGeoFencingDao().findByRequestId(tmpID, true);

                            // A missing leave event, or one without the leave flag, only logs a
                            // warning.
                            if (geoEventOff != null && geoEventOff.getOnLeave()) {
                                String logTmp = "Load hueItem: event id " + geoEventOff.getEventId() + " BridgeID: " + currentBridgeId();
                                ViewUtils.logDebug();

                                LightCollection scene = dbManager.getSceneFromEvent(geoEventOff.getEventId());
                                if (isSceneInBridge(scene)) {
                                    HueItemExecution command = createPortalCommand((HueItem) scene);
                                    LightCacheManager.initialize(context).executeGeofenceOff(command);
                                    sceneExecuted = true;
                                }

                            } else {
                                logMsg = "Cannot find leaving event for triggered event request id: " + tmpID;
                                ViewUtils.logWarn();
                            }
                        }


                    } else {
                        ViewUtils.logError();
                    }

                }

                // sceneExecuted is reset for each registered fence, so a scene sent for an earlier
                // fence shows no notification when the last registered fence sent none. Fences
                // that fail the registration check leave the flag unchanged.
                if (sceneExecuted && AppSettings.getInstance(context).isGeofenceNotificationEnabled()) {
                    PackageManager packageManager = context.getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                    // Wraps the app's launch intent with request code 0 and flags 0, so tapping
                    // the notification opens the app.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                    // Only the small icon depends on the API level; title and text come from the
                    // same transition values.
                    if (SdkVersion.isApiBelow21()) {
                        builder.setSmallIcon(R.drawable.ic_launcher)
                                .setContentTitle(getTitle(transition))
                                .setContentText(getText(transitionScenes, transition))
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true);
                    } else {
                        builder.setSmallIcon(R.drawable.hue_logo)
                                .setContentTitle(getTitle(transition))
                                .setContentText(getText(transitionScenes, transition))
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true);
                    }
                    NotificationManager notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    // A fixed id, so each new geofence notification replaces the previous one
                    // instead of stacking.
                    int geofenceNotificationId = 1;
                    notificationManager.notify(geofenceNotificationId, builder.build());
                }

            } else {
                ViewUtils.logError();
            }
        } else {
            // no geofence request ids in the intent
            ViewUtils.logDebug();
        }

        // handled is set before the portal wait, so after execute isComplete depends only on the
        // locator.
        this.handled = true;
        waitForPortal();
    }

    /**
     * True only when the scene exists and its bridge id equals the stored id of the currently
     * active bridge; the outcome is logged either way.
     */
    private static boolean isSceneInBridge(LightCollection scene) {
        long bridgeId = currentBridgeId();
        boolean isOk = scene != null && scene.getBridgeId() == bridgeId;
        String logMsg = "Scene: " + (scene != null ? (Object) scene.getSequenceNumber() : "") + (isOk ? " can " : " CANNOT ")
                + "be executed in context of current bridge: " + bridgeId;

        ViewUtils.logDebug();
        return isOk;
    }

    @Override
    public final boolean isComplete() {
        // A null locator counts as finished.
        return handled && (locator == null || locator.isFinished());
    }

    /**
     * Looks up the database id of the bridge the connection manager reports as active, on every
     * call.
     */
    private static long currentBridgeId() {
        DatabaseManager dbManager = DatabaseManager.getInstance();
        return dbManager.getBridgeId(BridgeConnectionManager.getInstance().getActiveBridge());
    }

    private String getTitle(final int transition) {
        String title;

        // 1 maps to the scene-on title, 2 to the lights-off title, and any other value to the
        // unknown-region title.
        switch (transition) {
            case 1:
                title = context.getString(R.string.TXT_NOTIFICATIONS_SceneSwitchedOn);
                break;
            case 2:
                title = context.getString(R.string.TXT_NOTIFICATIONS_LightsSwitchedOff);
                break;
            default:
                title = context.getString(R.string.geofence_region_unknown);
                break;
        }

        return title;
    }

    private String getText(final int transitionScenes, final int transition) {
        String text = "";

        // Any transition other than 1 or 2 gives empty text.
        switch (transition) {
            case 1:
               text = (transitionScenes > 1) ? context.getString(R.string.TXT_NOTIFICATIONS_SceneSwitchedOn) :
                        context.getString(R.string.TXT_NOTIFICATIONS_SceneSwitchedOn);
             break;
            case 2:
                 text = (transitionScenes > 1) ? context.getString(R.string.TXT_NOTIFICATIONS_LightsSwitchedOff) :
                 context.getString(R.string.TXT_NOTIFICATIONS_LightsSwitchedOff);
                break;
            default:
                text = "";
                break;
        }

        return text;
    }

    /**
     * Generate a specific name based on the geofence ids.
     */
    @Override
    public final String getName() {
        String name = "GEOFENCE";

        // Ids are joined without separators; for example, ids f1 and f2 give GEOFENCEf1f2.
        if (requestIds != null) {
            for (String id : requestIds) {
                name += id;
            }
        }

        return name;
    }
}
