package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * Events that bridges can emit.
 */
public enum LightEvent
{
    /**
     * New lights are added to the bridge.
     */
    NEW_LIGHTS_ADDED, 
    /**
     * Lightstate has been changed.
     */
    LIGHTSTATE_CHANGED, 
    /**
     * One or more lights were removed from the bridge.
     */
    LIGHTS_REMOVED, 
    /**
     * Configuration for one light changed.
     */
    LIGHT_CONFIG_CHANGE, 
    /**
     * Reordering or inserting constants changes ordinal() and compareTo results for the constants
     * after it.
     */
    LIGHT_CONFIG_CHANGE_FAILED, 
    /**
     * Light cache was cleared.
     */
    LIGHTS_CACHE_CLEARED; 
}
