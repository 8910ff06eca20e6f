/*
 * Reads the platform API level once, when the class loads, and answers fixed threshold checks
 * against it.
 */
package com.philips.lighting.hue.common.helpers;

import android.os.Build;

public final class SdkVersion {

    private static final int sdkVersion;

    static {
        int version = Integer.MAX_VALUE;
        try {
            // Build.VERSION.SDK is a string, so it is parsed here. When parsing fails, every
            // isApiAtLeast check returns true and every isApiBelow check returns false.
            version = Integer.parseInt(Build.VERSION.SDK);
        } catch (final Exception e) {
            // keeps Integer.MAX_VALUE when the version can't be parsed
        }
        sdkVersion = version;
    }

    /**
     * Gets the SDK version.
     * 
     * @return The SDK version.
     */
    public static int getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Checks if the API level is at least 8.
     * 
     * @return true, if API level is 8 or higher
     */
    public static boolean isApiAtLeast8() {
        return sdkVersion >= 8;
    }

    public static boolean isApiAtLeast9() {
        return sdkVersion >= 9;
    }

    public static boolean isApiAtLeast10() {
        return sdkVersion >= 10;
    }

    public static boolean isApiAtLeast11() {
        return sdkVersion >= 11;
    }

    public static boolean isApiAtLeast12() {
        return sdkVersion >= 12;
    }

    public static boolean isApiAtLeast16() {
        return sdkVersion >= 16;
    }

    public static boolean isApiAtLeast17() {
        return sdkVersion >= 17;
    }

    public static boolean isApiAtLeast19() {
        return sdkVersion >= 19;
    }

    /**
     * Each isApiBelow N is sdkVersion < N, the exact negation of sdkVersion >= N; level 18 is
     * below 19 and not at least 19.
     */
    public static boolean isApiBelow19() {
        return sdkVersion < 19;
    }

    public static boolean isApiBelow16() {
        return sdkVersion < 16;
    }

    public static boolean isApiBelow14() {
        return sdkVersion < 14;
    }

    public static boolean isApiBelow13() {
        return sdkVersion < 13;
    }

    public static boolean isApiBelow11() {
        return sdkVersion < 11;
    }

    public static boolean isApiBelow21() {
        return sdkVersion < 21;
    }

    public static boolean isApiAtLeast21() {
        return sdkVersion >= 21;
    }
}
