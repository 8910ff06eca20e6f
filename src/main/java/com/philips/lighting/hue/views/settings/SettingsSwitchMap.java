/*
 * Built once at class load, this array gives the shake, geofence notification, scene sharing and
 * geofence zone items the case numbers 1 to 4 by ordinal and leaves every other slot at 0. A
 * NoSuchFieldError for a missing item is caught, so that slot simply stays 0.
 */
package com.philips.lighting.hue.views.settings;

import com.philips.lighting.hue.scene.settings.SettingsItem;

/**
 * Maps settings items to the case indexes of a switch statement.
 */
final class SettingsSwitchMap {
    static final int[] SETTINGS_ITEM_CASES = new int[SettingsItem.values().length];

    static {
        try {
            SETTINGS_ITEM_CASES[SettingsItem.SHAKE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SETTINGS_ITEM_CASES[SettingsItem.GEOFENCE_NOTIFICATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SETTINGS_ITEM_CASES[SettingsItem.SCENE_SHARING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SETTINGS_ITEM_CASES[SettingsItem.GEOFENCE_ZONE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
