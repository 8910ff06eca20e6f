/*
 * Mutable pairing of a bridge event with its light collection; the byte marker passed to the
 * package constructor is not stored.
 */
package com.philips.lighting.hue.app.events;

import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.LightCollection;

final class EventGroupPair {
    public BridgeEvent event;
    public LightCollection group;

    EventGroupPair(BridgeEvent event, LightCollection group, byte marker) {
        this(event, group);
    }

    private EventGroupPair(BridgeEvent event, LightCollection group) {
        this.event = event;
        this.group = group;
    }
}
