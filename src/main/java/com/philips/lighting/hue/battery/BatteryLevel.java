package com.philips.lighting.hue.battery;

/**
 * The level of the battery of the mobile device.
 */
public enum BatteryLevel {
    /**
     * The battery level is considered to be normal (i.e. not low).
     */
    NORMAL_LEVEL,
    /**
     * The battery level is considered to be low.
     */
    LOW_LEVEL,
    /**
     * The battery level is unknown.
     */
    UNKNOWN_LEVEL
}
