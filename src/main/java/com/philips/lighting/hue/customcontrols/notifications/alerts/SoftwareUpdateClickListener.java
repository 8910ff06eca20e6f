/*
 * Handles a tap on the software update action. It logs a shortcut event, then starts work only
 * while a local connection exists. The owner's isUpdate flag picks both the analytics label and
 * the path: either a firmware install on a new thread through SoftwareUpdateRunnable, or a
 * software update request for the active bridge through LightCacheManager.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

/**
 * {@link View.OnClickListener} for the {@link SoftwareUpdateNotification}'s upgrade action
 */
final class SoftwareUpdateClickListener implements View.OnClickListener {

    final SoftwareUpdateNotification owner;

    final ObjectMetadata data;

    /**
     * Initializes the upgrade click action for the provided {@link SoftwareUpdateNotification}
     *
     * @param owner the owning notification
     * @param data the notification data
     */
    SoftwareUpdateClickListener(final SoftwareUpdateNotification owner, final ObjectMetadata data) {
        this.owner = owner;
        this.data = data;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View view) {

        // Logging comes before the connection check, so a tap is recorded even when nothing is
        // started.
        if (this.owner.isUpdate) {
            AppAnalytics.getInstance().logNotificationShortcutEvent("Notification_ShortcutUsed", this.data.status.getActionName(),
                    "update");
        } else {
            AppAnalytics.getInstance().logNotificationShortcutEvent("Notification_ShortcutUsed", this.data.status.getActionName(),
                    "upgradeNow");
        }

        if (LightCacheManager.getInstance().isLocalConnected()) {
            if (this.owner.isUpdate) {
                // The install runs off the calling thread, on a thread named getDescriptors. The
                // runnable reads the active bridge when it runs, not at tap time.
                new Thread(new SoftwareUpdateRunnable(this), "getDescriptors").start();
            } else {
                LightCacheManager.getInstance().onSoftwareUpdateRequest(LightCacheManager.getInstance().getActiveBridge());
            }
        } else {
            // Without a local connection, neither update path runs and a local-only notice is
            // shown instead.
            NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
        }
    }
}
