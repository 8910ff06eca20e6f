/*
 * Undo action for a removed notification row. It first cancels the pending message 1, so the
 * delayed dispatch is dropped if not yet delivered, and then makes the row visible again.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import com.philips.lighting.hue.views.navigation.UndoListener;

final class RemoveUndoListener
        implements UndoListener {
    final NotificationItemClickListener item;

    RemoveUndoListener( NotificationItemClickListener notificationItem ) {
        item = notificationItem;
    }

    @Override
    public final void onUndo() {
        item.handler.removeMessages( 1 );
        item.setHidden( false );
    }
}
