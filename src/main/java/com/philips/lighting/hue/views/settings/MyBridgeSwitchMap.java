/*
 * Builds, once at class load, a lookup array indexed by settings item ordinal that gives the six
 * bridge items the case numbers 1 to 6, leaving every other slot at 0. Each assignment is wrapped
 * so that an item missing from the enum at run time raises NoSuchFieldError, which only leaves
 * that slot at 0 instead of failing class initialization.
 */
package com.philips.lighting.hue.views.settings;

import com.philips.lighting.hue.scene.settings.SettingsItem;

/**
 * Maps the bridge settings items to the case indexes of a switch statement.
 */
final class MyBridgeSwitchMap {
    /**
     * Sized from the enum's current length so every ordinal is a valid index.
     */
    static final int[] SETTINGS_ITEM_CASES = new int[SettingsItem.values().length];

    static {
        try {
            SETTINGS_ITEM_CASES[SettingsItem.CHECK_FOR_UPDATES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SETTINGS_ITEM_CASES[SettingsItem.CLEAN_UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SETTINGS_ITEM_CASES[SettingsItem.NETWORK_SETTINGS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SETTINGS_ITEM_CASES[SettingsItem.TIMEZONE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SETTINGS_ITEM_CASES[SettingsItem.CHANNEL_CHANGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SETTINGS_ITEM_CASES[SettingsItem.MIGRATE_BRIDGE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
