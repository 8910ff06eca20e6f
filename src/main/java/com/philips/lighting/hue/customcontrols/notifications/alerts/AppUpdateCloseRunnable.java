package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.customcontrols.notifications.builders.alerts.AppUpdateNotificationBuilder;
import com.flurry.android.FlurryAgent;

/**
 * {@link Runnable} for the {@link AppUpdateNotificationBuilder}'s close action
 */
public final class AppUpdateCloseRunnable implements Runnable {
    final AppUpdateNotificationBuilder owner;

    /**
     * Initializes the close action
     *
     * @param owner the notification to close
     */
    public AppUpdateCloseRunnable(final AppUpdateNotificationBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Dismisses before logging the close event.
        this.owner.markNotificationShown();
        FlurryAgent.logEvent("AppUpdate_close");
    }
}
