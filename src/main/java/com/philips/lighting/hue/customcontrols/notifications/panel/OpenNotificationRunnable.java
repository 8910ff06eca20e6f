/*
 * Runs on the UI thread to put one message into the panel. For a known timestamp it rebinds the
 * existing row; otherwise it inflates, binds and appends a new row and refreshes the empty view.
 * It then registers the panel as the message's callback and queues an AutoOpenRunnable with the
 * resulting row.
 */
package com.philips.lighting.hue.customcontrols.notifications.panel;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.ui.message.NotificationMessage;

final class OpenNotificationRunnable
    implements Runnable
{
    final NotificationMessage message;
    final NotificationsPanel panel;

    OpenNotificationRunnable(NotificationsPanel notificationspanel, NotificationMessage notificationmessage)
    {
        panel = notificationspanel;
        message = notificationmessage;
    }

    @Override
    public final void run()
    {
        NotificationView notificationview;
        // The boxed timestamp from the message is used as the key, matching the put below and the
        // Long.valueOf keys in updateExistingEntry.
        if (panel.entries.containsKey(message.bridge.timestamp))
        {
            notificationview = panel.updateExistingEntry(message.bridge.timestamp.longValue(), message);
        } else
        {
            NotificationsPanel notificationspanel = panel;
            NotificationMessage notificationmessage = message;
            // Inflating with attachToRoot false takes the layout params from the container, while
            // the explicit addView below attaches the row once.
            notificationview = notificationspanel.bindView(notificationspanel.activity.getLayoutInflater().inflate(R.layout.notifications_item, notificationspanel.container, false), notificationmessage);
            notificationspanel.entries.put(notificationmessage.bridge.timestamp, new NotificationEntry(notificationspanel, notificationview.view, notificationmessage, (byte)0));
            notificationspanel.container.addView(notificationview.view);
            notificationspanel.updateVisibility();
        }
        // Registers the panel through MessageCallback, so the message can call back into it.
        message.setCallback(panel);
        panel.activity.runOnUiThreadSafely(new AutoOpenRunnable(this, notificationview));
    }
}
