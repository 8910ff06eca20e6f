/*
 * Catalogue of notification kinds, each pairing an action name with a numeric code and a sort
 * order, plus static helpers that classify them. Codes 0 to 21 identify the SBM kinds one to one,
 * while every other kind carries 123456, the value held by UNDEFINED, which marks a kind as having
 * no usable code. Two static collections, filled once after all constants exist, mark which kinds
 * count as priority and which as highlighted. fromCode maps a number back to a kind and falls back
 * to UNKNOWN, and isValid tells whether a kind has a real code.
 */
package com.philips.lighting.hue.common.ui.message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Notification types, each with an action name, a code and a sort order.
 */
public enum NotificationType {

    // @formatter:off
    // ====== SBM ======
	BATTERY_LOW("", 0),
    /**
     * The only constant built with an explicit sort order, 0; every other constant gets -1 through
     * the two-argument constructor.
     */
    NEW_APP_AVAILABLE("", 1, 0),
    PORTAL_INFO("", 2),
    BRIDGE_NOT_FOUND("", 3),
    SBM_DISCONNECTED ("connectionChanged", 4),
    SBM_LOGGED_OUT("logout", 5),
    SBM_TOKEN_REVOKED("portalAuthorization", 6),
    SBM_BRIDGE_RESET("bridgeWasReset", 7),
    SBM_NEW_FIRMWARE("newSoftware", 8),
    SBM_SIDELOAD_NEEDED("sideLoading", 9),
    /**
     * An empty action name is reported by getActionName as unknownAction, as for every constant
     * declared with an empty string.
     */
    SBM_HOTFIX("", 10),
    SBM_SHARE_SCENES_PROMOTION ("sceneSharing", 11),
    SBM_SCENE_SHARING_APP_UPDATE("sceneSharingDisabled", 12),
    SBM_ACCOUNT_WITHOUT_BRIDGE("noBridge", 15),
    SBM_BRIDGE_OFFLINE("bridgeOffline", 16),
    SBM_SET_TIMEZONE("setTimeZone", 17),
    SBM_MIGRATE_SCHEDULES("", 18),
    SBM_NEW_LIGHTS_FOUND("", 20),
    SBM_BR2BR_MIGRATION("", 21), 

    // ====== FB ======
    FB_NO_LAMPS_FOUND("noLights", 123456),
    /**
     * Because this code equals UNDEFINED, fromCode never returns this constant or any other
     * non-UNKNOWN constant sharing the value, and isValid reports it false.
     */
    FB_BRIDGE_CONNECTED("bridgeConnected", 123456),
    FB_INCORRECT_BRIDGE_NAME("incorrectBridgename", 123456),
    FB_LOCAL_ONLY("localOnly", 123456),
    FB_MAX_SCENES("maxScenes", 123456),
    FB_MAX_SCHEDULES("maxSchedules", 123456),
    FB_NEW_SOFTWARE_REQUIRED("newSoftwareRequired", 123456),
    FB_NO_BRIDGE_FOUND("noBridgeFound", 123456),
    FB_NO_CAMERA("noCamera", 123456),
    FB_NO_CAMERA_ACCESS("cameraCannotBeAccessed", 123456),
    FB_NO_IMAGES_IN_LIBRARY("noImagesInLibrary", 123456),
    FB_NO_INTERNET("noInternet", 123456),
    FB_NO_LAMPS("noLights", 123456),
    FB_NO_LIGHT_RECIPE_SELECTED("noLightRecipeSelected", 123456),
    FB_UNSUPPORTED_LIGHT_SELECTED("unsupportedLightSelected", 123456),
    FB_NO_SCENE_SELECTED("noSceneSelected", 123456), 
    FB_NO_LIGHTS_SELECTED("noLightsSelected", 123456),
    FB_NOT_ACCESSIBLE_WITHOUT_LIGHTS("notAccessibleWithoutLights", 123456),
    FB_NOT_CONNECTED("notConnected", 123456), 
    FB_FIRMWARE_SOFTWARE_UPDATED("firmwareSoftwareUpdated", 123456),
    FB_CANNOT_USE_LIGHT_RECIPE("cannotUseLightRecipe", 123456),
    FB_CANNOT_USE_LAMPS_IN_LIGHT_RECIPE("cannotUseLampsInLightRecipe", 123456),
    FB_NO_LOCATION("noLocation", 123456),
    FB_NO_CAMERA_PERMISSION("noCameraPermission", 123456),
    FB_NO_STORAGE_PERMISSION("noStoragePermission", 123456),
    FB_GEOFENCE_CREATION_FAILED("geofenceCreationFailed", 123456),
    FB_GEOFENCE_REMOVING_FAILED("geofenceRemovingFailed", 123456),
    FB_SETUP_GEOFENCE_BEFORE_ENABLING("geofenceSetupBeforeEnabling", 123456),
	FB_SCENE_SHARING_ENABLED("sceneSharingEnabled", 123456),
	FB_SCENE_SHARING_DISABLED("sceneSharingDisabled", 123456),
	FB_SETTINGS_SAVED("settingsSaved", 123456),
    FB_UNREACHABLE("uncreachable", 123456),
    FB_SENSOR_UNREACHABLE("sensorUncreachable", 123456),
    FB_LOGIN_REQUIRED("loginRequired", 123456),
    FB_NOT_AVAILABLE("notAvailable", 123456),
    FB_NO_UPDATE_AVAILABLE("noUpdateAvailable", 123456),
    FB_INVALID_NAME_32CHARACTERS("invalidName32Chars", 123456),
    FB_INVALID_NAME_EMPTY("invalidNameEmpty", 123456),
    FB_SCENE_HAS_NO_LIGHTS("sceneHasNoLights", 123456),
    FB_THERE_NO_LIGHTS_TO_SUPPORT_LIGHT_RECIPE("noLightsToSupportLightRecipe", 123456),

    FB_SET_TIMEZONE_FIRST("setTimezone", 123456),
    FB_INVALID_IP("invalidIPAddress", 123456),
    FB_INVALID_GATEWAY("invalidGateway", 123456),
    FB_INVALID_NETMASK("invalidNetmask", 123456),
    FB_SCHEDULE_FROM_OTHER_APP("scheduleFromOtherApp", 123456),
    FB_UNKNOWN_ACTIONS("unknownActions", 123456),
    FB_FADE_CHANGE_DISALLOWED("fadeChangeDisallowed", 123456),
    FB_CANNOT_USE_SCENE("cannotUseScene", 123456),
    FB_SCENE_WAS_DELETED("cannotUseScene", 123456),

    // lights settings
    FB_ADD_SERIAL_NUMBER("addSerialNumber", 123456),

    // info screen
    FB_UNABLE_OPEN_URL_IN_BROWSER("unableOpenURLInBrowser", 123456),

    // device delete operation
    FB_CANNOT_DELETE_DEVICE_WHILE_SEARCHING("cannotDeleteDeviceWhileSearching", 123456),

    //light delete operation
    FB_CANNOT_DELETE_LIGHT_WHILE_SEARCHING("cannotDeleteLightWhileSearching", 123456),

    FB_BR2BR_MIGRATION_APPLICABLE("bridge2bridgeMigrationApplicable", 123456),
    FB_BR2BR_MIGRATION_ACTIVE("bridge2bridgeMigrationActive", 123456),
    // ====== HUD MESSAGE KEYS ======
    HUD_CONNECTING("", 123456),

    HUD_UPDATING("", 123456),
    HUD_DELETING("", 123456),
    HUD_LOCALIZING("", 123456), // Localizing users position
    HUD_SEARCHING("", 123456),
    HUD_MIGRATION("", 123456), 

    HUD_SAVING("", 123456),
    HUD_CHANNEL_CHANGING("", 123456),
    
    // ====== POPUP MESSAGES ======
    PU_BRIDGE_CONNECTION_LOST_NO_PORTAL("", 123456),
    PU_BRIDGE_CONNECTION_LOST_PORTAL("", 123456),
    PU_LAST_USED_BRIDGE_RETRY("", 123456),
    PU_PORTAL_CONNECTION_LOST("", 123456),
    PU_PORTAL_REVOKED("", 123456),
    PU_PUSHLINK_RETRY("", 123456),
    PU_SCENE_DELETED("", 123456),
    PU_GEOFENCE_NOT_PERMITTED("", 123456),

    // ====== UNKNOWN MESSAGE ======
    UNKNOWN("", 123456),

    // ======== BYO =======
    BYO_OPEN_LIGHTS_SPLASH("", 123456),
    BYO_NO_LIGHTS_FOUND("", 123456);
    // @formatter:on

    private static final List priorityTypes = new ArrayList();
    private static final Set highlightedTypes = new HashSet();
    /**
     * Marks a missing code; fromCode skips its search for it and isValid rejects kinds that carry
     * it.
     */
    private static final int UNDEFINED = 123456;
    /**
     * Stays at -1 unless the three-argument constructor is used.
     */
    public final int sortOrder;
    private final int code;
    /**
     * May be null or empty; callers see it through getActionName, which substitutes a default in
     * both cases.
     */
    private String actionName;

    static {
        // Runs after every constant has been constructed, so the collections receive real
        // instances; enum constructors cannot reach these static collections themselves.
        highlightedTypes.add(SBM_NEW_LIGHTS_FOUND);

        // Only membership matters to isPriority; the order in which these six are added is never
        // consulted.
        priorityTypes.add(BATTERY_LOW);
        priorityTypes.add(SBM_SIDELOAD_NEEDED);
        priorityTypes.add(NEW_APP_AVAILABLE);
        priorityTypes.add(SBM_BRIDGE_RESET);
        priorityTypes.add(SBM_NEW_FIRMWARE);
        priorityTypes.add(SBM_SET_TIMEZONE);
    }

    /**
     * Delegates with -1 as the sort order, the value all constants but one end up with.
     */
    NotificationType(String actionName, int code) {
        this(actionName, code, -1);
    }

    // Constructor to override which is the default sort order by setting the sortOrder for an item.
    NotificationType(String actionName, int code, int sortOrder) {
        this.actionName = actionName;
        this.code = code;
        this.sortOrder = sortOrder;
    }

    public final String getActionName() {
        // Null and empty both map to unknownAction: BATTERY_LOW yields unknownAction, while
        // SBM_LOGGED_OUT yields logout.
        return this.actionName == null || this.actionName.equals("") ? "unknownAction" : this.actionName;
    }

    public final boolean isPriority() {
        // Linear lookup in the six-entry list filled by the static block.
        return priorityTypes.contains(this);
    }

    public final int getCode() {
        return code;
    }

    /**
     * Scans constants in declaration order and keeps the first whose code matches: fromCode(4)
     * gives SBM_DISCONNECTED, while fromCode(13) matches nothing and gives UNKNOWN.
     */
    public static NotificationType fromCode(int code) {
        NotificationType result = UNKNOWN;

        // Without this guard, 123456 would match FB_NO_LAMPS_FOUND, the first constant declared
        // with that code, instead of falling back to UNKNOWN.
        if (code != UNDEFINED) {
            for (NotificationType n : NotificationType.values()) {
                if (n.code == code) {
                    result = n;
                    break;
                }
            }
        }

        return result;
    }

    public static boolean isValid(NotificationType notification) {
        // False for null and for every kind carrying 123456, such as HUD_CONNECTING or UNKNOWN
        // itself; true for BATTERY_LOW, whose code is 0.
        return notification != null && (notification.code != UNDEFINED);
    }

    public static boolean isHighlighted(NotificationType notification) {
        // Only SBM_NEW_LIGHTS_FOUND is in the set, so every other kind, and null, yields false.
        return highlightedTypes.contains(notification);
    }
}
