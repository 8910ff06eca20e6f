package com.philips.lighting.hue.scene.settings;

/**
 * The types of settings items.
 */
public enum SettingsItem {
    /**
     * Toggling scene sharing.
     */
    SCENE_SHARING(0),
    /**
     * Toggling Shake.
     */
    SHAKE(1),
    /**
     * Editing the geofence zone.
     */
    GEOFENCE_ZONE(2),
    /**
     * Toggling geofence notifications.
     */
    GEOFENCE_NOTIFICATION(3),
    /**
     * Navigating into My Bridge.
     */
    MY_BRIDGE(4),
    /**
     * Navigating into My App.
     */
    MY_APP(5),
    /**
     * Finding a new bridge.
     */
    FIND_NEW_BRIDGE(6),
    /**
     * Editing the network settings.
     */
    NETWORK_SETTINGS(7),
    /**
     * Navigating into About.
     */
    ABOUT(8),
    /**
     * Navigating into My Lights.
     */
    MY_LIGHTS(10),
    /**
     * Editing the bridge name.
     */
    BRIDGE_NAME(11),
    /**
     * Checking for updates.
     */
    CHECK_FOR_UPDATES(12),
    /**
     * Cleaning up.
     */
    CLEAN_UP(13),
    /**
     * Editing the timezone.
     */
    TIMEZONE(14),
    /**
     * Navigating into My Devices.
     */
    MY_DEVICES(15),
    /**
     * Navigating into the intro.
     */
    INTRO(16),
    /**
     * Changing the channel.
     */
    CHANNEL_CHANGE(17),
    /**
     * Migrating the bridge.
     */
    MIGRATE_BRIDGE(18),
    /**
     * The comma before this semicolon is legal Java, so a constant can be appended without editing
     * the line above.
     */
    ;

    /**
     * Codes are explicit and do not follow the ordinal. Code 9 is not used, so from MY_LIGHTS on
     * each code is one above its ordinal (MY_LIGHTS has ordinal 9 and code 10). Reordering
     * constants changes ordinals but not codes.
     */
    private final int code;

    private SettingsItem(int code) {
        this.code = code;
    }
}
