package com.philips.lighting.hue.customcontrols.picker.grouping;

/**
 * The different types of changes a collection could have experienced.
 */
public enum ChangeType
{
    /**
     * Indicates the change is unknown.
     */
    UNKNOWN,
    /**
     * Indicates any lights or items were updated.
     */
    UPDATING,
    /**
     * Indicates lights or items were removed.
     */
    DELETION,
    /**
     * Indicates lights or items were added.
     */
    ADDITION
}
