/*
 * Comparator that the panel uses to order dispatched notification messages before it shows them.
 * Null messages sort after non-null ones. Types with a non-negative sortOrder are ordered
 * ascending by that value, and two unordered types fall back to ascending creation date.
 */
package com.philips.lighting.hue.customcontrols.notifications.panel;

import com.philips.lighting.hue.common.ui.message.NotificationMessage;
import com.philips.lighting.hue.common.ui.message.NotificationType;

import java.util.Comparator;
import java.util.Date;

final class NotificationComparator
    implements Comparator
{
    final NotificationsPanel panel;

    NotificationComparator(NotificationsPanel notificationspanel)
    {
        panel = notificationspanel;
    }

    @Override
    public final int compare(Object obj, Object obj1)
    {
        int i = 0;
        NotificationMessage message = (NotificationMessage)obj;
        NotificationMessage message1 = (NotificationMessage)obj1;
        // When both messages are null, i stays 0 and they compare equal.
        if (message != null || message1 != null)
        {
            if (message1 == null)
            {
                // A null second message gives -1, so a non-null message goes before a null one.
                i = -1;
            } else
            if (message == null)
            {
                i = 1;
            } else
            {
                NotificationType type = message.bridge.status;
                NotificationType type1 = message1.bridge.status;
                // Types with a sort order come first, the rest are ordered by date
                if (type.sortOrder >= 0 && type1.sortOrder >= 0)
                {
                    // Example: sortOrder 1 against 3 gives -2, so the first message sorts earlier;
                    // equal orders give 0, and because Collections.sort is stable the list's
                    // existing order is kept.
                    i = type.sortOrder - type1.sortOrder;
                } else
                if (type.sortOrder >= 0)
                {
                    i = -1;
                } else
                if (type1.sortOrder >= 0)
                {
                    i = 1;
                } else
                {
                    Date date = message.bridge.created;
                    Date date1 = message1.bridge.created;
                    // If either created date is null the result stays 0 and the pair counts as
                    // equal.
                    if (date1 != null && date != null)
                    {
                        // Date.compareTo puts the older message first.
                        i = date.compareTo(date1);
                    }
                }
            }
        }
        return i;
    }
}
