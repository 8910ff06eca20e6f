/*
 * Reacts to a row's enable switch by flipping the event's status locally and sending the change to
 * the bridge. The switch stays disabled, and its hue id stays in the adapter's
 * pendingStatusChanges, until StatusChangeCallback reports back. On the main thread, the success
 * path leaves the new status, and the failure path reverts it, and both redraw the list.
 */
package com.philips.lighting.hue.views.alarms;

import android.widget.CompoundButton;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.ResourceStatus;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Collections;

final class EnabledChangeListener implements CompoundButton.OnCheckedChangeListener
{
    final EventListAdapter owner;

    EnabledChangeListener(final EventListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        final EventItem eventItem = (EventItem)compoundButton.getTag();
        // A switch with no tag or no event is ignored, so the change is neither logged nor sent.
        if (eventItem != null && eventItem.getEvent() != null) {
            AppAnalytics.getInstance();
            AppAnalytics.logSingleParamEvent("Alarms_AlarmEnabledDisabled", "action", AppAnalytics.toEnabledDisabled(b));
            final BridgeEvent event = eventItem.getEvent();
            if (b) {
                event.setType(ResourceStatus.ENABLED);
            }
            else {
                event.setType(ResourceStatus.DISABLED);
            }
            compoundButton.setEnabled(false);
            // Recording the id keeps the switch disabled when getView rebinds recycled rows before
            // the reply arrives.
            this.owner.pendingStatusChanges.add(event.getHueId());
            final String message = "Event status change executed: " + event.getHueId();
            ViewUtils.logDebug();
            // The event carries the single status attribute list only while the request is in
            // flight; StatusChangeCallback resets it to an empty list on both outcomes.
            event.setChildEvents(EventListAdapter.statusList);
            LightCacheManager.getInstance().startSearchingSensors(Collections.singletonList(event), new StatusChangeCallback(this, event));
        }
    }
}
