package com.philips.lighting.hue.common.helpers;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work to the main (UI) thread through a Handler on the main Looper.
 */
public final class MainThreadHelper {

    private static Handler handler;

    private MainThreadHelper() {
    }

    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Queues the runnable on the main thread, also when called from it.
     */
    public static boolean post(Runnable runnable) {
        return getHandler().post(runnable);
    }

    public static boolean post(Runnable runnable, long delayMillis) {
        return getHandler().postDelayed(runnable, delayMillis);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return getHandler().postDelayed(runnable, delayMillis);
    }

    public static boolean postToMainThread(Runnable runnable) {
        return getHandler().post(runnable);
    }

    /**
     * Runs the runnable at once when called on the main thread, otherwise queues it there.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }
}
