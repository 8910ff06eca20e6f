package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.view.View;

import com.flurry.android.FlurryAgent;

/**
 * {@link View.OnClickListener} for the {@link AppUpdateNotification}'s show info action
 */
final class AppUpdateInfoClickListener implements View.OnClickListener {

    final AppUpdateNotification owner;

    /**
     * Initializes the show info action for the provided {@link AppUpdateNotification}
     *
     * @param owner the notification that opens the link
     */
    AppUpdateInfoClickListener(final AppUpdateNotification owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // Opens the info link, then logs the info event.
        AppUpdateNotification.openLink(this.owner, "www.vendor.example/app");
        FlurryAgent.logEvent("AppUpdate_info");
    }
}
