package com.philips.lighting.hue.sdk;

/**
 * The cache-update codes that come with a cache-updated notification, under their short names:
 * lights, groups, bridge configuration, schedules, scenes, sensors.
 */
public final class d_2 {
    public static final Integer a = ErrorCodes.errorCode1140;
    public static final Integer b = ErrorCodes.errorCode1141;
    public static final Integer c = ErrorCodes.errorCode1142;
    public static final Integer d = ErrorCodes.errorCode1143;
    public static final Integer e = ErrorCodes.errorCode1144;
    public static final Integer f = ErrorCodes.errorCode1145;

    private d_2() {
    }
}
