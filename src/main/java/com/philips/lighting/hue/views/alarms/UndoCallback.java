/*
 * Cancels a delete that is still waiting, when the user taps undo on the bar shown by
 * scheduleDeletion. It holds the token object put on that one delayed message.
 */
package com.philips.lighting.hue.views.alarms;

import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.views.navigation.UndoListener;

final class UndoCallback implements UndoListener
{
    final EventListAdapter owner;
    final Object deleteMessage;
    final BridgeEvent event;

    UndoCallback(final EventListAdapter owner, final Object deleteMessage, final BridgeEvent event) {
        this.owner = owner;
        this.deleteMessage = deleteMessage;
        this.event = event;
    }

    @Override
    public final void onUndo() {
        // Matches code 1 and this exact token; if DeleteHandler already ran the message, nothing
        // is removed and the delete has already gone to the bridge.
        this.owner.handler.removeMessages(1, this.deleteMessage);
        EventListAdapter.pendingDeletes.remove(this.event.getHueId());
        // The pending mark is cleared before the owner is told, so isPendingDelete is false when
        // it reacts.
        this.owner.eventListListener.onUndoRequested();
    }
}
