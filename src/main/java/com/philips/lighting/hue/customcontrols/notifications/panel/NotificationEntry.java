/*
 * Record of final references that ties the panel, an inflated row view and the message shown in
 * it. NotificationsPanel stores these in its entries map keyed by the message's bridge timestamp.
 * The byte overload only delegates, and callers pass (byte)0.
 */
package com.philips.lighting.hue.customcontrols.notifications.panel;

import android.view.View;

import com.philips.lighting.hue.common.ui.message.NotificationMessage;

final class NotificationEntry
{
    final NotificationMessage notification;
    final NotificationsPanel panel;
    final View view;

    NotificationEntry(NotificationsPanel notificationspanel, View view1, NotificationMessage notificationmessage)
    {
        panel = notificationspanel;
        view = view1;
        notification = notificationmessage;
    }

    NotificationEntry(NotificationsPanel notificationspanel, View view, NotificationMessage notificationmessage, byte byte0)
    {
        this(notificationspanel, view, notificationmessage);
    }
}
