package com.philips.lighting.hue.scene.settings;

/**
 * The type of the visualization for an item in the settings.
 */
public enum SettingsItemType {
    /**
     * An empty item.
     */
    EMPTY,
    /**
     * A text-only item.
     */
    TEXT_ONLY,
    /**
     * A text item with a switch to toggle true/false.
     */
    TEXT_WITH_SWITCH,
    /**
     * The geo fences zone item.
     */
    GEO_FENCES_ZONE
}
