package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.customcontrols.notifications.builders.alerts.AppUpdateNotificationBuilder;
import android.view.View;

import com.flurry.android.FlurryAgent;

/**
 * {@link View.OnClickListener} for the {@link AppUpdateNotificationBuilder}'s download action
 */
public final class AppUpdateDownloadClickListener implements View.OnClickListener {

    final AppUpdateNotificationBuilder owner;

    /**
     * Initializes the download click action for the provided {@link AppUpdateNotificationBuilder}
     *
     * @param owner the notification that opens the link
     */
    public AppUpdateDownloadClickListener(final AppUpdateNotificationBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // Opens the store link before logging, so the event is recorded only after openLink
        // returns.
        AppUpdateNotificationBuilder.openLink(this.owner, "play.google.com/store/apps/details?id=APP_PACKAGE_ID");
        FlurryAgent.logEvent("AppUpdate_download");
    }
}
