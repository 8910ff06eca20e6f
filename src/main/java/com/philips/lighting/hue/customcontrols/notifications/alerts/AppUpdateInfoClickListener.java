package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.customcontrols.notifications.builders.alerts.AppUpdateNotificationBuilder;
import android.view.View;

import com.flurry.android.FlurryAgent;

/**
 * {@link View.OnClickListener} for the {@link AppUpdateNotificationBuilder}'s show info action
 */
public final class AppUpdateInfoClickListener implements View.OnClickListener {

    final AppUpdateNotificationBuilder owner;

    /**
     * Initializes the show info action for the provided {@link AppUpdateNotificationBuilder}
     *
     * @param owner the notification that opens the link
     */
    public AppUpdateInfoClickListener(final AppUpdateNotificationBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // Opens the info link, then logs the info event.
        AppUpdateNotificationBuilder.openLink(this.owner, "www.vendor.example/app");
        FlurryAgent.logEvent("AppUpdate_info");
    }
}
