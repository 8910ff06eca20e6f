/*
 * Process-wide holder, created on first request, for the application context, a text label and an
 * optional flag.
 */
package com.philips.lighting.hue.app;

import android.content.Context;

public final class AppState {
    private static AppState instance;

    public String label = "";

    public Boolean cachedFlag = null;

    public final Context appContext;

    private AppState(Context context) {
        appContext = context;
    }

    /**
     * Stores the application context rather than the caller's context; later calls ignore their
     * argument.
     */
    public static AppState getInstance(Context context) {
        if (instance == null) {
            instance = new AppState(context.getApplicationContext());
        }
        return instance;
    }
}
