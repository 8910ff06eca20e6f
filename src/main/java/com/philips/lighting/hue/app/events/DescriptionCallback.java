/*
 * Runs after a single-event migration of a split schedule. When the schedule's group still exists,
 * its description is written to every bridge event, flagged as updated and sent to
 * LightCacheManager with an item-list callback; otherwise the schedule is skipped.
 */
package com.philips.lighting.hue.app.events;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.EventAttribute;
import com.philips.lighting.hue.common.pojos.HueItemEvent;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Collections;
import java.util.List;

final class DescriptionCallback implements Transformer {
    final ScheduleMigrator migrator;
    final HueItemEvent event;

    DescriptionCallback(ScheduleMigrator migrator, HueItemEvent event) {
        this.migrator = migrator;
        this.event = event;
    }

    @Override
    public Object transform(Object value) {
        String description = ScheduleMigrator.getGroupName(event);
        if (description != null) {
            List bridgeEvents = event.getBridgeEvents();
            for (BridgeEvent bridgeEvent : (List<BridgeEvent>) bridgeEvents) {
                bridgeEvent.setDescription(description);
                bridgeEvent.appendChildEvents(Collections.singletonList(EventAttribute.Description));
            }

            String message = "Number of bridge events to update description: " + bridgeEvents.size();
            ViewUtils.noOpD();
            LightCacheManager.getInstance().startSearchingSensors(bridgeEvents, new ItemListCallback(migrator, event));
        } else {
            // No group: the migrator deletes the schedule locally, records it as handled and
            // resumes its current phase loop.
            migrator.skipEvent(event);
        }
        return null;
    }
}
