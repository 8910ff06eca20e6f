/*
 * Runs the step scheduled by a remove click. For message 1, and only once the database is ready,
 * it looks up the item's notification by id in the history and dispatches it through
 * NotificationFacade. Other messages are ignored.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import android.os.Handler;
import android.os.Message;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;

final class NotificationItemHandler
        extends Handler {

    final NotificationItemClickListener item;

    NotificationItemHandler( NotificationItemClickListener notificationItem ) {
        item = notificationItem;
    }

    @Override
    public final void handleMessage( Message message ) {
        if ( message.what == 1 && DatabaseManager.getInstance().isReady() ) {
            NotificationFacade.dispatch( NotificationFacade.getHistory().findById( item.notificationId ) );
        }
    }
}
