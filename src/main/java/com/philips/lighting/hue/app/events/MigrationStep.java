package com.philips.lighting.hue.app.events;

import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.LightCollection;

/**
 * One step of a schedule migration: the scene to apply and the bridge event to point at it.
 * primary and recurring pick which of the group's scene ids the event gets.
 */
final class MigrationStep {
    final LightCollection group;
    final BridgeEvent event;
    final boolean primary;
    final boolean recurring;

    MigrationStep(LightCollection group, BridgeEvent event, boolean primary, boolean recurring) {
        this.group = group;
        this.event = event;
        this.primary = primary;
        this.recurring = recurring;
    }
}
