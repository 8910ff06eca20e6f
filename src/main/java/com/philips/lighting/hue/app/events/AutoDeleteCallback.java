/*
 * Runs after a single-event migration. It marks each bridge event of a schedule for an auto-delete
 * update, plus a description update when the schedule's group is found. It then passes the events
 * to LightCacheManager with a follow-up callback for the same migrator and schedule.
 */
package com.philips.lighting.hue.app.events;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.EventAttribute;
import com.philips.lighting.hue.common.pojos.HueItemEvent;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.LinkedList;
import java.util.List;

final class AutoDeleteCallback implements Transformer {
    final ScheduleMigrator migrator;
    final HueItemEvent event;

    AutoDeleteCallback(ScheduleMigrator migrator, HueItemEvent event) {
        this.migrator = migrator;
        this.event = event;
    }

    @Override
    public Object transform(Object value) {
        List bridgeEvents = event.getBridgeEvents();
        String description = ScheduleMigrator.getGroupName(event);

        // A single attribute list, AutoDelete first and then Description, is appended to every
        // bridge event; when there is no group name, only AutoDelete is listed.
        List childEvents = new LinkedList();
        childEvents.add(EventAttribute.AutoDelete);
        if (description != null) {
            childEvents.add(EventAttribute.Description);
        }

        for (BridgeEvent bridgeEvent : (List<BridgeEvent>) bridgeEvents) {
            bridgeEvent.clearDirty();
            if (description != null) {
                bridgeEvent.setDescription(description);
            }
            bridgeEvent.appendChildEvents(childEvents);
        }

        String message = "Number of bridge events to update auto delete: " + bridgeEvents.size();
        ViewUtils.noOpD();
        LightCacheManager.getInstance().startSearchingSensors(bridgeEvents, new AutoDeleteCallback2(migrator, event));
        return null;
    }
}
