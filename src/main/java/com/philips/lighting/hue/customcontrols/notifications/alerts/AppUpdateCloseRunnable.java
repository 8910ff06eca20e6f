package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.flurry.android.FlurryAgent;

/**
 * {@link Runnable} for the {@link AppUpdateNotification}'s close action
 */
final class AppUpdateCloseRunnable implements Runnable {
    final AppUpdateNotification owner;

    /**
     * Initializes the close action
     *
     * @param owner the notification to close
     */
    AppUpdateCloseRunnable(final AppUpdateNotification owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Dismisses before logging the close event.
        this.owner.dismiss();
        FlurryAgent.logEvent("AppUpdate_close");
    }
}
