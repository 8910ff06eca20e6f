/*
 * When a context is delivered, withdraws the sideload-needed notification. If the notification
 * history contains SBM_SIDELOAD_NEEDED, that type is hidden and the
 * firmware-update-notification-shown setting is reset to false; otherwise nothing changes.
 */
package com.philips.lighting.hue.common.bridge.listeners;

import android.content.Context;

import com.philips.lighting.hue.common.bridge.listeners2.ContextListener;
import com.philips.lighting.hue.common.notification.NotificationServiceHolder;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.prefs.AppSettings;

public final class SideloadCleanupAction implements ContextListener
{
    @Override
    public final void onContext(final Context context)
    {
        if (NotificationServiceHolder.getInstance().getService().getHistory()
                .hasType(NotificationType.SBM_SIDELOAD_NEEDED))
        {
            NotificationServiceHolder.getInstance().getService()
                    .hide(NotificationType.SBM_SIDELOAD_NEEDED);
            AppSettings.getInstance(context).setFirmwareUpdateNotificationShown(false);
        }
    }
}
