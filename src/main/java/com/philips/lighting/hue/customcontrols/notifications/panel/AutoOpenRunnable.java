/*
 * Automatically opens a notification once, for rows posted by OpenNotificationRunnable. It does so
 * only when the message is still marked hidden, ReviewDialogFragment.isPresenterReady() is false
 * and LightCacheManager reports a local connection. While it works, the notification service is
 * suppressed. It records a per-type "already shown" preference, clears hidden, dismisses the
 * review dialog and any popup, and marks the row read through that row's click listener.
 */
package com.philips.lighting.hue.customcontrols.notifications.panel;

import com.philips.lighting.hue.common.bridge.BridgeMigrationManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationServiceHolder;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.prefs.AppSettings;

final class AutoOpenRunnable
    implements Runnable
{
    final OpenNotificationRunnable openRunnable;
    final NotificationView view;

    AutoOpenRunnable(OpenNotificationRunnable opennotificationrunnable, NotificationView notificationview)
    {
        openRunnable = opennotificationrunnable;
        view = notificationview;
    }

    @Override
    public final void run()
    {
        boolean flag = ReviewDialogFragment.isPresenterReady();
        boolean flag1 = LightCacheManager.getInstance().isLocalConnected();
        String s = BridgeMigrationManager.TAG;
        (new StringBuilder("Auto notification opening. isBlockingPopupOpened: ")).append(flag).append(" hasLocalConnection: ").append(flag1).append(" Open automatically: ").append(openRunnable.message.hidden);
        ViewUtils.noOpD();
        // All four conditions must hold; otherwise hidden stays set and nothing
        // changes.
        if (view != null && openRunnable.message.hidden && !flag && flag1)
        {
            s = BridgeMigrationManager.TAG;
            (new StringBuilder("Notification type: ")).append(openRunnable.message.bridge.status).append(" notification id: ").append(openRunnable.message.bridge.timestamp);
            ViewUtils.noOpD();
            // Suppression is switched on before any preference, dialog or read state changes and
            // switched off again by the last statement of this block.
            NotificationServiceHolder.getInstance().getService().setSuppressed(true);
            // Only the first auto-open of each of these two types records a flag: the migration
            // type writes the br2brNotificationHasBeenShown key directly and the sideload type
            // uses its setter, while other types record nothing.
            if (openRunnable.message.bridge.status == NotificationType.SBM_BR2BR_MIGRATION && !AppSettings.getInstance(openRunnable.panel.activity).isBr2brNotificationShown())
            {
                AppSettings.getInstance(openRunnable.panel.activity).preferences.putBoolean("br2brNotificationHasBeenShown", true);
            } else
            if (openRunnable.message.bridge.status == NotificationType.SBM_SIDELOAD_NEEDED && !AppSettings.getInstance(openRunnable.panel.activity).isFirmwareUpdateNotificationShown())
            {
                AppSettings.getInstance(openRunnable.panel.activity).setFirmwareUpdateNotificationShown(true);
            }
            // Clearing hidden makes this one-shot for this message object, because a later run
            // with the same message fails the guard above.
            openRunnable.message.hidden = false;
            ReviewDialogFragment.getDismissRunnable().run();
            PopupManager.getInstance().dismiss();
            // markAsRead goes through the listener that bindView created for this row, so view
            // must be the NotificationView returned for this same message.
            view.clickListener.markAsRead();
            NotificationServiceHolder.getInstance().getService().setSuppressed(false);
        }
    }
}
