/*
 * Clears an event's entry in the shared pendingDeletes set once the delete request for it reports
 * back through this listener. DeleteHandler creates one instance per delete and passes it with the
 * event to LightCacheManager.
 */
package com.philips.lighting.hue.views.alarms;

import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;
import com.philips.lighting.hue.common.pojos.BridgeEvent;

import java.util.List;

final class DeleteCallback implements IndexedListListener
{
    final DeleteHandler owner;
    final BridgeEvent event;

    DeleteCallback(final DeleteHandler owner, final BridgeEvent event) {
        this.owner = owner;
        this.event = event;
    }

    /**
     * Both listener methods do the same removal, so after either outcome isPendingDelete reports
     * false for this event again.
     */
    @Override
    public final void onList(final List list) {
        EventListAdapter.pendingDeletes.remove(this.event.getHueId());
    }

    @Override
    public final void onListAt(final List list, final int n) {
        EventListAdapter.pendingDeletes.remove(this.event.getHueId());
    }
}
