/*
 * Runnable that HudNotifier posts on deselection. It maps the notification to its popup type and
 * asks PopupManager to dismiss the current popup if it is of that type.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.customcontrols.notifications.NotificationTypeMapper;
import com.philips.lighting.hue.navigation.PopupManager;

final class LoadNotificationTask
        implements Runnable {
    final ObjectMetadata notification;

    final HudNotifier notifier;

    LoadNotificationTask( HudNotifier notifier, ObjectMetadata notification ) {
        this.notifier = notifier;
        this.notification = notification;
    }

    @Override
    public final void run() {
        PopupManager.getInstance().dismissIfType( NotificationTypeMapper.toNotificationType( notification ) );
    }
}
