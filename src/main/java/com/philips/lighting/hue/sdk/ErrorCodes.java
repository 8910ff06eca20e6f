/*
 * Integer constants for codes 1140 to 1147. Five cache-update names alias 1140, 1141, 1142, 1146
 * and 1147, leaving 1143 to 1145 without a name. Each alias is assigned the same boxed object as
 * its numbered constant, so == between them holds even though values from 1140 up lie outside
 * Integer's small-value cache.
 */
package com.philips.lighting.hue.sdk;

public final class ErrorCodes
{
    public static final Integer errorCode1140;
    public static final Integer errorCode1141;
    public static final Integer errorCode1142;
    public static final Integer errorCode1143;
    public static final Integer errorCode1144;
    public static final Integer errorCode1145;
    public static final Integer errorCode1146;
    public static final Integer errorCode1147;
    public static final Integer LIGHTS_CACHE_UPDATED;
    public static final Integer GROUPS_CACHE_UPDATED;
    public static final Integer BRIDGE_CONFIG_CACHE_UPDATED;
    public static final Integer RULES_CACHE_UPDATED;
    public static final Integer RESOURCE_LINKS_CACHE_UPDATED;
    
    static {
        errorCode1140 = 1140;
        errorCode1141 = 1141;
        errorCode1142 = 1142;
        errorCode1143 = 1143;
        errorCode1144 = 1144;
        errorCode1145 = 1145;
        errorCode1146 = 1146;
        errorCode1147 = 1147;
        LIGHTS_CACHE_UPDATED = errorCode1140;
        GROUPS_CACHE_UPDATED = errorCode1141;
        BRIDGE_CONFIG_CACHE_UPDATED = errorCode1142;
        RULES_CACHE_UPDATED = errorCode1146;
        RESOURCE_LINKS_CACHE_UPDATED = errorCode1147;
    }
}
