/*
 * Keeps one eagerly created instance that starts and ends a Flurry analytics session, registers
 * HockeyApp crash reporting, and turns app objects such as lights, groups, schedules, alarms,
 * devices and screens into string-keyed parameter maps that logEvent passes to Flurry.
 * startSession should run first, because it stores the application context that the name lookups
 * read for string resources, and it sets the shared debugLogging flag from the signing check. The
 * model and sensor name tables are filled by the private constructor while the class creates its
 * static instance. Session and event calls to Flurry are made only when
 * SdkVersion.isApiAtLeast10() holds; otherwise events are dropped, yet the methods still return
 * true.
 */
package com.philips.lighting.hue.common.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.flurry.android.FlurryAgent;
import com.philips.lighting.model.Schedule;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.SdkVersion;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.schedule.EventType;
import com.philips.lighting.hue.common.schedule.Weekday;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightItem;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.pojos.ScheduleEvent;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.LightType;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeSdkMapper;
import com.philips.lighting.hue.navigation.PopupType;
import com.philips.lighting.hue.sdk.util.Utilities;
import com.philips.lighting.hue.scene.settings.ZoneSize;
import com.philips.lighting.hue.views.devices.DeviceBundle;
import com.philips.lighting.hue.views.devices.DeviceSummary;
import com.philips.lighting.hue.views.navigation.NavigationSection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.hockeyapp.android.CrashManager;

public final class AppAnalytics {

    // true unless the app is debug-signed; debug output is only built when false
    private static boolean debugLogging = true;

    /**
     * Application context saved by startSession. getPaletteName always reads string resources
     * through it, and getModelDisplayName and getSensorModelName do so for a null id, so those
     * calls throw NullPointerException if startSession has not run.
     */
    private static Context appContext;

    /**
     * Keeps Flurry from being started twice. startSession sets it after setup, endSession clears
     * it, and isSessionActive reports it.
     */
    private boolean flurrySessionActive;

    /**
     * Set once registration is attempted and never cleared, so crash reporting registers at most
     * once for this instance.
     */
    private boolean hockeyRegistered;

    /**
     * Static, but assigned by the private constructor when the static instance below is created
     * during class initialization, so both tables are filled before any static method can run.
     */
    private static HashMap modelNames;
    private static HashMap sensorNames;

    private static AppAnalytics instance = new AppAnalytics();

    /**
     * Each row is a name followed by red, green and blue as decimal strings from 0 to 255.
     * getNearestColorName parses columns 1 to 3, and on a tie the earlier row wins.
     */
    private static String[][] colorTable = {
            {"White", "255", "255", "255"}, {"Yellow", "255", "255", "0"}, {"Fuchsia", "255", "0", "255"},
            {"Red", "255", "0", "0"}, {"Silver", "192", "192", "192"}, {"Gray", "128", "128", "128"},
            {"Olive", "128", "128", "0"}, {"Purple", "128", "0", "128"}, {"Maroon", "128", "0", "0"},
            {"Aqua", "0", "255", "255"}, {"Lime", "0", "255", "0"}, {"Teal", "0", "128", "128"},
            {"Green", "0", "128", "0"}, {"Blue", "0", "0", "255"}, {"Navy", "0", "0", "128"},
            {"Black", "0", "0", "0"}};

    private AppAnalytics() {
        flurrySessionActive = false;

        hockeyRegistered = false;

        modelNames = new ModelIdNameMap();

        sensorNames = new SensorModelNameMap();
    }

    public static AppAnalytics getInstance() {
        return instance;
    }

    /**
     * Saves the application context, recomputes debugLogging, and starts Flurry once, with the app
     * id read from the manifest meta-data and location reporting off. It then tries crash
     * registration and always returns true.
     */
    public boolean startSession(Context context) {
        appContext = context.getApplicationContext();

        debugLogging = !ViewUtils.isDebugSigned(context);

        if (SdkVersion.isApiAtLeast10()) {
            if (!flurrySessionActive) {
                // getMetaDataString throws a RuntimeException when the package info cannot be
                // found, so a failed lookup ends the session start before the flag is set.
                FlurryAgent.onStartSession(context, getMetaDataString("com.philips.lighting.hue.FLURRY_APP_ID", context));
                FlurryAgent.setLogEnabled(true);
                FlurryAgent.setLogEvents(true);
                FlurryAgent.setReportLocation(false);
                flurrySessionActive = true;
            }
        }

        // Called on every start; startCrashReporting itself limits registration to one time.
        startCrashReporting(context);

        return true;
    }

    public static boolean isTrackingEnabled() {
        return true;
    }

    /**
     * Registers only when not yet registered and the app is not debug-signed, because debugLogging
     * is true exactly in that case. The listener receives this instance.
     */
    public void startCrashReporting(Context context) {
        debugLogging = !ViewUtils.isDebugSigned(context);

        if (!hockeyRegistered && debugLogging) {
            hockeyRegistered = true;

            CrashManager.register(context,
                    getMetaDataString("com.philips.lighting.hue.HOCKEY_APP_ID", context),
                    new CrashUploadListener(this));
        }
    }

    /**
     * Ends the Flurry session only when one is active, clearing the flag first so that repeated
     * calls do nothing. It always returns true.
     */
    public boolean endSession(Context context) {
        if (SdkVersion.isApiAtLeast10()) {
            if (flurrySessionActive) {
                flurrySessionActive = false;
                FlurryAgent.onEndSession(context);
            }
        }
        return true;
    }

    public static boolean isSessionTrackingEnabled() {
        return true;
    }

    public static boolean isCrashReportingEnabled() {
        return true;
    }

    public static boolean isUpdateCheckEnabled() {
        return true;
    }

    public boolean isSessionActive() {
        return flurrySessionActive;
    }

    /**
     * Wraps one key and value into a fresh map and sends it through logEvent, so it returns
     * whatever logEvent returns.
     */
    public static boolean logSingleParamEvent(String eventName, String key, String value) {
        if (!debugLogging) {
            ViewUtils.noOpD();
        }

        HashMap hashMap = new HashMap();
        hashMap.put(key, value);

        return logEvent(eventName, hashMap);
    }

    /**
     * Sends each list element as its own event under the same name. Every element must be a
     * HashMap or the cast throws, and a null list throws NullPointerException. Returns true
     * whatever the elements are.
     */
    public static boolean logEvents(final String eventName, final List eventList) {
        Iterator iterator = eventList.iterator();

        while (iterator.hasNext()) {
            HashMap hashMap = (HashMap) iterator.next();
            logEvent(eventName, hashMap);
        }

        return true;
    }

    /**
     * On debug-signed builds it first builds debug lines, listing the parameters only when there
     * are at least two. It then calls Flurry's name-only overload for a null or empty map and the
     * overload with parameters otherwise. It returns true even when the API check skips Flurry.
     */
    public static boolean logEvent(final String eventName, final Map params) {
        if (!debugLogging) {
            String s = "LOGGING FLURRY EVENT " + eventName;
            ViewUtils.noOpD();

            if (params != null && params.size() >= 2) {
                for (final Map.Entry entry : ((Map<String, String>) params).entrySet()) {
                    s = "   ***  Flurry Param " + eventName + "Param: " + entry.getKey() + " / " + entry.getValue();
                    ViewUtils.noOpD();
                }
            }
        }

        if (SdkVersion.isApiAtLeast10()) {
            if (params == null || params.size() == 0) {
                FlurryAgent.logEvent(eventName);
            } else {
                FlurryAgent.logEvent(eventName, params);
            }
        }

        return true;
    }

    /**
     * Logs the event with two parameters: "type" holds the notification type and "shortcut" holds
     * the shortcut type.
     */
    public static boolean logNotificationShortcutEvent(final String eventName, final String notificationType, final String shortcutType) {
        if (!debugLogging) {
            ViewUtils.noOpD();
        }

        HashMap hashMap = new HashMap();
        hashMap.put("type", notificationType);
        hashMap.put("shortcut", shortcutType);

        return logEvent(eventName, hashMap);
    }

    /**
     * Reads a string from the application's manifest meta-data; a failed package lookup becomes a
     * RuntimeException naming the key.
     */
    private static String getMetaDataString(final String key,
                                            final Context context) {
        String result;
        try {
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            result = applicationInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Required metadata not defined: " + key);
        }
        return result;
    }

    public static String toOnOff(boolean value) {
        return (value ? "on" : "off");
    }

    public static String toYesNo(boolean value) {
        return (value ? "yes" : "no");
    }

    public static String toEnabledDisabled(boolean value) {
        return (value ? "enabled" : "disabled");
    }

    /**
     * Maps 0 to small, 1 to medium, 2 to large, and every other value, negatives included, to
     * maximum; for example, 5 gives "maximum".
     */
    public static String toSizeName(int value) {
        return (value == 0 ? "small" : (value == 1 ? "medium" : (value == 2 ? "large" : "maximum")));
    }

    /**
     * Same labels for ZoneSize; any value other than SMALL, MEDIUM or LARGE, null included, gives
     * "maximum".
     */
    public static String toSizeLabel(ZoneSize size) {
        return (size == ZoneSize.SMALL ? "small" : (size == ZoneSize.MEDIUM ? "medium" : (size == ZoneSize.LARGE ? "large" : "maximum")));
    }

    /**
     * Puts the brightness percent and lamp name, then either the given type or, when typeOnly is
     * false, the nearest color name in xy mode and the Kelvin value in ct mode. Any exception is
     * logged and the map built so far is returned. For a null light, brightness stays 0,
     * "brightness" becomes "0", and the getSoftwareVersion call throws, leaving a one-entry map.
     */
    public static HashMap buildLightParams(final Light light, boolean typeOnly, String type) {
        HashMap hashMap = new HashMap();

        try {

            int brightness = 0;

            if (light instanceof Light && light.getLightState() != null) {
                LightState state = light.getLightState();

                if (light.getType() == LightType.ON_OFF_LIGHT) {
                    // For on/off lights the on state stands in for brightness: on counts as 254,
                    // which toBrightnessPercent turns into "100", and off counts as 0.
                    brightness = (state.isOn() ? 254 : 0);
                } else {
                    // The brightness is unboxed without a null check; a null here throws, and the
                    // catch below returns the map still empty.
                    brightness = state.getBrightness().intValue();
                }

            }

            hashMap.put("brightness", toBrightnessPercent(brightness));
            hashMap.put("lamp", getModelDisplayName(light.getSoftwareVersion()));

            // When typeOnly is true, the caller's type replaces the color details.
            if (typeOnly) {
                hashMap.put("type", type);
            } else {
                if (light.getLightState().isColorModeXy()) {

                    hashMap.put("color", getNearestColorName(
                            light.getLightState().getXy(),
                            light.getSoftwareVersion()));
                }

                if (light.getLightState().isColorModeCt()) {
                    hashMap.put("ct", miredToKelvin(light.getLightState().getCt()));
                }
            }

        } catch (Exception e) {
            ViewUtils.logStackTrace(e);
        }

        return hashMap;
    }

    /**
     * Builds one of three maps. A recipe without a light gives "type" and "totalNrOfLamps"; a
     * recipe with a light gives "lamp", "brightness" and "recipe"; otherwise the map has
     * "brightness", "light" and the color or Kelvin entry. A null brightness counts as 0. Unlike
     * buildLightParams there is no catch, so the non-recipe branch needs a non-null light and
     * state.
     */
    public static HashMap buildGroupParams(final Light light, boolean recipe, String name, int lampCount) {
        int brightness = 0;

        HashMap hashMap = new HashMap();

        if (recipe) {
            if (light == null) {
                hashMap.put("type", name);
                hashMap.put("totalNrOfLamps", Integer.toString(lampCount));
            } else {
                hashMap.put("lamp", getModelDisplayName(light.getSoftwareVersion()));

                if (light.getLightState().getBrightness() != null) {
                    brightness = light.getLightState().getBrightness().intValue();
                }

                hashMap.put("brightness", toBrightnessPercent(brightness));

                hashMap.put("recipe", name);
            }
        } else {

            if (light.getLightState().getBrightness() != null) {
                brightness = light.getLightState().getBrightness().intValue();
            }

            hashMap.put("brightness", toBrightnessPercent(brightness));

            hashMap.put("light", getModelDisplayName(light.getSoftwareVersion()));

            if (light.getLightState().isColorModeXy()) {
                hashMap.put("color", getNearestColorName(light.getLightState().getXy(), light.getSoftwareVersion()));
            }

            if (light.getLightState().isColorModeCt()) {
                hashMap.put("ct", miredToKelvin(light.getLightState().getCt()));
            }
        }

        return hashMap;
    }

    /**
     * Pairs the lamp's display name with "yes" or "no".
     */
    public static HashMap buildLampYesNoParams(boolean value, final LightItem lamp) {
        HashMap hashMap = new HashMap();

        hashMap.put("lamp", getModelDisplayName(lamp.getSoftwareVersion()));
        hashMap.put("yesNo", toYesNo(value));

        return hashMap;
    }

    /**
     * Counts lights per model id. Counts are kept as decimal strings because event parameter
     * values are strings. Every map value must be a model Light.
     */
    public static HashMap countModelIds(final Map lights) {
        // Keyed by raw model id. Integer.valueOf parses the stored count before one is added, so a
        // third light with model id X turns "2" into "3". Each value is fetched again with
        // lights.get(key), which returns the entry's own value.
        HashMap hashMap = new HashMap();

        if (lights != null) {
            for (final Object modelId : lights.entrySet()) {
                String s = ((com.philips.lighting.model.Light) lights.get(((Map.Entry) modelId).getKey())).modelId;
                if (hashMap.containsKey(s)) {
                    hashMap.put(s, Integer.toString(Integer.valueOf((String) hashMap.get(s)) + 1));
                } else {
                    hashMap.put(s, "1");
                }
            }
        }

        return hashMap;
    }

    /**
     * Produces one map per distinct model id, holding its display name and count. Because counting
     * is by id, two ids that share a display name give two list entries with the same "type". List
     * order follows HashMap iteration and is not fixed.
     */
    public static List buildModelCounts(final Map map) {
        List list = new ArrayList();

        for (Map.Entry entry : (Set<Map.Entry>) countModelIds(map).entrySet()) {

            String key = (String) entry.getKey();
            String value = (String) entry.getValue();

            HashMap hashMap = new HashMap();
            hashMap.put("type", getModelDisplayName(key));
            hashMap.put("nr", value);
            list.add(hashMap);
        }

        return list;
    }

    /**
     * Returns a localized placeholder for a null id, the mapped name for a listed id, and the id
     * itself otherwise, so an unlisted id is reported unchanged.
     */
    public static String getModelDisplayName(final String modelId) {
        String s;

        if (modelId == null) {
            s = appContext.getString(R.string.TXT_Flurry_ModelId_Null);
        } else {
            s = (modelNames.containsKey(modelId) ? (String) modelNames.get(modelId) : modelId);
        }

        return s;
    }

    /**
     * Counts by display name, so LCT001 and LCT004 merge into one "hueA19" count. Entries whose
     * getLightState() is null or excluded are skipped, but the model id is still read first.
     */
    public static HashMap countModelNames(final Map map) {
        HashMap hashMap = new HashMap();

        if (map != null) {
            for (final Object modelName : map.entrySet()) {
                String s = ((com.philips.lighting.model.Light) map.get(((Map.Entry) modelName).getKey())).modelId;
                String s2 = getModelDisplayName(s);

                // The same value is cast to the model Light above and to BridgeLight here, so each
                // map value must be of both types or a ClassCastException ends the count.
                if (((com.philips.lighting.resource.BridgeLight) ((Map.Entry) modelName).getValue()).getLightState() != null && !BridgeSdkMapper.isExcluded(((com.philips.lighting.resource.BridgeLight) ((Map.Entry) modelName).getValue()).getLightState())) {
                    if (hashMap.containsKey(s2)) {
                        hashMap.put(s2, Integer.toString(Integer.valueOf((String) hashMap.get(s2)) + 1));
                    } else {
                        hashMap.put(s2, "1");
                    }
                }
            }
        }

        return hashMap;
    }

    /**
     * A null schedule gives an empty map. Otherwise "time" is the hour of schedule.time, from 0 to
     * 23, read with Date.getHours in the default time zone, and schedule.time must not be null.
     */
    public static HashMap buildScheduleParams(Schedule schedule) {
        HashMap hashMap = new HashMap();

        if (schedule != null) {
            hashMap.put("time", Integer.toString(schedule.time.getHours()));

            // "yes" only when the random time is above zero.
            hashMap.put("random", toYesNo(schedule.randomTime > 0));
        }

        return hashMap;
    }

    /**
     * "button" is the target's key and "nrOfLamps" is the item count as a decimal string.
     */
    public static HashMap buildButtonParams(final DeviceSummary bundle) {
        HashMap hashMap = new HashMap();

        hashMap.put("button", bundle.target.getKey());

        hashMap.put("nrOfLamps", String.valueOf(bundle.items.size()));

        return hashMap;
    }

    /**
     * "button" holds the bundle's userName and "type" holds the sensor display name looked up from
     * its token.
     */
    public static HashMap buildTimerParams(final DeviceBundle bundle) {
        HashMap hashMap = new HashMap();

        hashMap.put("button", bundle.userName);

        hashMap.put("type", getSensorModelName(bundle.token));

        return hashMap;
    }

    /**
     * Only SCHEDULE_EVENT and TIMER_EVENT have names; other values give an empty string, and a
     * null argument throws NullPointerException in the switch.
     */
    public static String getEventTypeName(EventType eventType) {
        String s = "";

        switch (eventType) {
            case SCHEDULE_EVENT:
                s = "alarm";
                break;

            case TIMER_EVENT:
                s = "timer";
                break;

            default:
                break;
        }

        return s;
    }

    /**
     * Formats both instants to whole seconds in the default time zone and compares the text. So
     * 1000 and 1999 ms count as the same second, while 1999 and 2000 do not. A new formatter is
     * made on each call.
     */
    public static boolean isSameSecond(long time1, long time2) {
        Date date1 = new Date(time1);
        Date date2 = new Date(time2);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MM dd HH:mm:ss");

        return dateFormat.format(date1).equals(dateFormat.format(date2));
    }

    /**
     * Builds "repeat" with one character per Weekday constant in declaration order: a letter when
     * containsDay finds the day in the dayOfWeek mask, "." otherwise. Tuesday and Thursday both
     * give "T", and Saturday and Sunday both give "S". If Weekday is declared Monday to Sunday, a
     * mask with only Monday and Friday gives "M...F..". Constants without a case add nothing.
     */
    public static HashMap buildAlarmParams(final int dayOfWeek, final int transitionTime, int randomOffset) {
        HashMap hashMap = new HashMap();

        String repeat = "";

        Weekday[] array;
        int length = (array = Weekday.values()).length;

        for (int i = 0; i < length; i++) {
            Weekday day = array[i];
            switch (day) {
                case MONDAY:
                    repeat += (ScheduleEvent.containsDay(day, dayOfWeek) ? "M" : ".");
                    break;

                case TUESDAY:
                    repeat += (ScheduleEvent.containsDay(day, dayOfWeek) ? "T" : ".");
                    break;

                case WEDNESDAY:
                    repeat += (ScheduleEvent.containsDay(day, dayOfWeek) ? "W" : ".");
                    break;

                case THURSDAY:
                    repeat += (ScheduleEvent.containsDay(day, dayOfWeek) ? "T" : ".");
                    break;

                case FRIDAY:
                    repeat += (ScheduleEvent.containsDay(day, dayOfWeek) ? "F" : ".");
                    break;

                case SATURDAY:
                    repeat += (ScheduleEvent.containsDay(day, dayOfWeek) ? "S" : ".");
                    break;

                case SUNDAY:
                    repeat += (ScheduleEvent.containsDay(day, dayOfWeek) ? "S" : ".");
                    break;
            }
        }

        hashMap.put("fade", Integer.toString(transitionTime));

        hashMap.put("repeat", repeat);

        // Only -1 means no random offset; 0 or any other value reports "yes", unlike
        // buildScheduleParams, which needs a value above zero.
        hashMap.put("random", (randomOffset == -1 ? "no" : "yes"));

        return hashMap;
    }

    /**
     * Only the two portal popup types count as remote; every other type, null included, is local.
     */
    public static String getConnectionLocation(PopupType type) {
        return (type == PopupType.PU_PORTAL_CONNECTION_LOST || type == PopupType.PU_BRIDGE_CONNECTION_LOST_PORTAL ? "remote" : "local");
    }

    /**
     * Negative values give "off". Others become a percent of 254 with integer division, so 127
     * gives "50", 1 gives "0" and 254 gives "100".
     */
    public static String toBrightnessPercent(int brightness) {
        return (brightness < 0 ? "off" : Integer.toString(brightness * 100 / 254));
    }

    /**
     * Converts mired to Kelvin and rounds down to a multiple of 100: for 153, 1000000 / 153 =
     * 6535, and subtracting the remainder 35 gives "6500". A mired of 0 throws
     * ArithmeticException.
     */
    public static String miredToKelvin(int mired) {
        int k = 1000000 / mired;
        int m = k % 100;

        return Integer.toString(k - m);
    }

    // Picks the table color with the smallest summed RGB channel distance
    public static String getNearestColorName(float[] xy, String modelId) {
        // The xy point is turned into an ARGB color, with the light's software version passed as
        // the model argument.
        int colorArgb = Utilities.xyToColor(xy, modelId);

        int closeRed = Color.red(colorArgb);
        int closeGreen = Color.green(colorArgb);
        int closeBlue = Color.blue(colorArgb);

        // A summed distance is at most 3 × 255 = 765, so this starting value guarantees that the
        // first row is taken.
        int minDiff = 99999;
        int diff = 0;
        String colorName = "";

        for (int i = 0; i < colorTable.length; i++) {

            diff = Math.abs(closeRed - Integer.valueOf(colorTable[i][1]));
            diff += Math.abs(closeGreen - Integer.valueOf(colorTable[i][2]));
            diff += Math.abs(closeBlue - Integer.valueOf(colorTable[i][3]));

            if (diff < minDiff) {
                minDiff = diff;
                colorName = colorTable[i][0];
            }
        }

        return colorName;
    }

    /**
     * Both flags give "both", exactly one gives its own name, and neither gives "none".
     */
    public static String getConnectivityName(boolean local, boolean remote) {
        String name;

        if (local && remote) {
            name = "both";
        } else {
            if (local) {
                name = "local";
            } else {
                if (remote) {
                    name = "remote";
                } else {
                    name = "none";
                }
            }
        }

        return name;
    }

    /**
     * ALL_OFF and LIGHT_RECIPE get their own names, and every other type is "scene"; a null type
     * throws in the switch.
     */
    public static String getSceneTypeName(SceneType type) {
        String s;

        switch (type) {
            case ALL_OFF:
                s = "allOff";
                break;

            case LIGHT_RECIPE:
                s = "lightRecipe";
                break;

            default:
                s = "scene";
                break;
        }

        return s;
    }

    /**
     * The five HUD types get mixed-case names; any other type is reported by its enum constant
     * name, and null throws.
     */
    public static String getNotificationTypeName(NotificationType type) {
        String notificationName = null;

        switch (type) {

            case HUD_CONNECTING:
                notificationName = "HUD_Connecting";
                break;

            case HUD_UPDATING:
                notificationName = "HUD_Updating";
                break;

            case HUD_DELETING:
                notificationName = "HUD_Deleting";
                break;

            case HUD_SEARCHING:
                notificationName = "HUD_Searching";
                break;

            case HUD_SAVING:
                notificationName = "HUD_Saving";
                break;

            default:
                notificationName = type.name();
                break;
        }

        return notificationName;
    }

    /**
     * Listed sections map to fixed lowercase names; any other section gives an empty string.
     */
    public static String getNavigationName(NavigationSection section) {
        String s;

        switch (section) {
            case Scenes:
                s = "scenes";
                break;

            case Geofence:
                s = "geofence";
                break;

            case Settings:
                s = "settings";
                break;

            case Lights:
                s = "lights";
                break;

            case TimersAndAlarms:
                s = "alarms";
                break;

            case OtherAppsForHue:
                s = "otherApps";
                break;

            case FriendsOfHue:
                s = "friendsOfHue";
                break;

            default:
                s = "";
                break;
        }

        return s;
    }

    /**
     * Same fallback rules as getModelDisplayName, but the lookup uses the sensor table.
     */
    public static String getSensorModelName(String modelId) {
        String s;

        if (modelId == null) {
            s = appContext.getString(R.string.TXT_Flurry_ModelId_Null);
        } else {
            s = (sensorNames.containsKey(modelId) ? (String) sensorNames.get(modelId) : modelId);
        }

        return s;
    }

    public static String passThrough(String s) {
        return s;
    }

    /**
     * Returns "portrait" for 1, "landscape" for 2 and null for any other value.
     */
    public static String getOrientationName(int orientation) {
        String s = null;

        switch (orientation) {
            case 1:
                s = "portrait";
                return s;
            case 2:
                s = "landscape";
                return s;
            default:
                break;
        }

        return null;
    }

    /**
     * Compares the name with five localized palette strings and returns a fixed,
     * locale-independent label for a match, or "none" otherwise; a null name throws
     * NullPointerException.
     */
    public static String getPaletteName(String paletteName) {
        String s = "none";

        if (paletteName.equals(appContext.getString(R.string.TXT_Beyond_Pallet1))) {
            s = "24Hours";
        } else if (paletteName.equals(appContext.getString(R.string.TXT_Beyond_Pallet2))) {
            s = "indianSummer";
        } else if (paletteName.equals(appContext.getString(R.string.TXT_Beyond_Pallet3))) {
            s = "paris";
        } else if (paletteName.equals(appContext.getString(R.string.TXT_Beyond_Pallet4))) {
            s = "nightCall";
        } else if (paletteName.equals(appContext.getString(R.string.TXT_Beyond_Pallet5))) {
            s = "rainForest";
        }

        return s;
    }

    /**
     * Flurry receives the token and user name joined by a comma and a space, so "t" and "n" give
     * "t, n".
     */
    public static void setUserIdentity(String userToken, String userName) {
        FlurryAgent.setUserId(userToken + ", " + userName);
    }

}
