/*
 * Handles a tap on a row's delete button, which is shown only in edit mode. It queues the delayed
 * bridge delete through the adapter, drops the row from the list, logs analytics and redraws, then
 * tells the list owner when no real rows remain.
 */
package com.philips.lighting.hue.views.alarms;

import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;

final class DeleteClickListener implements View.OnClickListener
{
    final EventListAdapter owner;

    DeleteClickListener(final EventListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // The tag is the EventItem that getView set on the delete button for this row.
        final EventItem eventItem = (EventItem)view.getTag();
        this.owner.scheduleDeletion(eventItem.getEvent());
        this.owner.items.remove(eventItem);
        AppAnalytics.getInstance();
        AppAnalytics.logSingleParamEvent("Alarms_AlarmDeleted", "type", AppAnalytics.getEventTypeName(eventItem.getEvent().getEventKind()));
        this.owner.notifyDataSetChanged();
        // A single remaining item of view type 0 is a section header, so a list holding only one
        // header counts as empty.
        if (this.owner.items.isEmpty() || (this.owner.items.size() == 1 && ((EventItem)this.owner.items.get(0)).getViewType() == 0)) {
            this.owner.eventListListener.onListEmpty();
        }
    }
}
