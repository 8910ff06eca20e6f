package com.philips.lighting.hue.sdk;

/**
 * The cache-update codes that come with a cache-updated notification:
 * lights, groups, bridge configuration, schedules, scenes, sensors.
 */
public final class CacheUpdateType {
    public static final Integer LIGHTS_CACHE_UPDATED = ErrorCodes.errorCode1140;
    public static final Integer GROUPS_CACHE_UPDATED = ErrorCodes.errorCode1141;
    public static final Integer BRIDGE_CONFIG_CACHE_UPDATED = ErrorCodes.errorCode1142;
    public static final Integer SCHEDULES_CACHE_UPDATED = ErrorCodes.errorCode1143;
    public static final Integer SCENES_CACHE_UPDATED = ErrorCodes.errorCode1144;
    public static final Integer SENSORS_CACHE_UPDATED = ErrorCodes.errorCode1145;

    private CacheUpdateType() {
    }
}
