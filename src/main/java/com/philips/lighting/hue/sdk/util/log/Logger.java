package com.philips.lighting.hue.sdk.util.log;

import android.util.Log;

/**
 * The SDK's log. Debug, info and plain log lines are written only once logging has been enabled
 * (debug-signed builds enable it); errors are always written.
 */
public final class Logger {
    private static volatile boolean enabled;

    private Logger() {
    }

    public static void enable() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isLoggable() {
        return enabled;
    }

    public static boolean isErrorEnabled() {
        return true;
    }

    public static void log(String tag, String message) {
        if (enabled) Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        if (enabled) Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        if (enabled) Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
