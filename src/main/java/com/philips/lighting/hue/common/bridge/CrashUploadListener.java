/*
 * Crash-manager listener passed to HockeyApp at registration; it holds the analytics instance and
 * answers its single overridden callback with true.
 */
package com.philips.lighting.hue.common.bridge;

import net.hockeyapp.android.CrashManagerListener;

final class CrashUploadListener extends CrashManagerListener {
    final AppAnalytics analytics;

    /**
     * Instantiates a new crash upload listener.
     */
    CrashUploadListener(final AppAnalytics _analytics) {
        super();

        analytics = _analytics;
    }

    @Override
    public final Boolean a() {
        return true;
    }
}
