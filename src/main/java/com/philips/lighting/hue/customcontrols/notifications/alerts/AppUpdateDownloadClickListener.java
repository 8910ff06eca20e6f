package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.view.View;

import com.flurry.android.FlurryAgent;

/**
 * {@link View.OnClickListener} for the {@link AppUpdateNotification}'s download action
 */
final class AppUpdateDownloadClickListener implements View.OnClickListener {

    final AppUpdateNotification owner;

    /**
     * Initializes the download click action for the provided {@link AppUpdateNotification}
     *
     * @param owner the notification that opens the link
     */
    AppUpdateDownloadClickListener(final AppUpdateNotification owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // Opens the store link before logging, so the event is recorded only after openLink
        // returns.
        AppUpdateNotification.openLink(this.owner, "play.google.com/store/apps/details?id=APP_PACKAGE_ID");
        FlurryAgent.logEvent("AppUpdate_download");
    }
}
