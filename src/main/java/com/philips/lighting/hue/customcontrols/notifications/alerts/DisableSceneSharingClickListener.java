package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.portal.SceneSharingController;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;

/**
 * {@link View.OnClickListener} for the {@link SceneSharingNotification}'s disable action
 */
final class DisableSceneSharingClickListener implements View.OnClickListener {

    final SceneSharingNotification owner;

    final ObjectMetadata data;

    /**
     * Initializes the disable click action for the provided {@link SceneSharingNotification}
     *
     * @param owner the owning notification
     * @param data the notification data
     */
    DisableSceneSharingClickListener(final SceneSharingNotification owner, final ObjectMetadata data) {
        this.owner = owner;
        this.data = data;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View view) {
        AppAnalytics.getInstance().logNotificationShortcutEvent("Notification_ShortcutUsed", this.data.status.getActionName(),
                "disableSceneSharing");

        // Uses the owning notification's context to turn scene sharing off.
        SceneSharingController.getInstance(this.owner.context).setSceneSharingEnabled(false);
    }
}
