package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.services.HueServiceManager;

/**
 * {@link View.OnClickListener} for the {@link SceneSharingNotification}'s upgrade action
 */
final class SceneSharingUpgradeClickListener implements View.OnClickListener {

    final SceneSharingNotification owner;

    final ObjectMetadata data;

    /**
     * Initializes the upgrade click action for the provided {@link SceneSharingNotification}
     *
     * @param owner the owning notification
     * @param data the notification data
     */
    SceneSharingUpgradeClickListener(final SceneSharingNotification owner, final ObjectMetadata data) {
        this.owner = owner;
        this.data = data;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View view) {
        // data and its status must be non-null. The event is logged before the app store opens.
        AppAnalytics.getInstance().logNotificationShortcutEvent("Notification_ShortcutUsed", this.data.status.getActionName(),
                "gotoAppStore");

        HueServiceManager.getInstance().openAppStore();
    }
}
