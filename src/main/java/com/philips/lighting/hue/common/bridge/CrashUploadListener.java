package com.philips.lighting.hue.common.bridge;

import net.hockeyapp.android.g;

/**
 * Passed to the crash reporting registration in AppAnalytics. Its a() always returns true.
 */
final class CrashUploadListener extends g {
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
