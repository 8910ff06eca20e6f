package com.philips.lighting.hue.common.bridge;

import java.util.List;

/**
 * The bridge events of one app event, split into those that belong to it and the others.
 */
final class BridgeEventLists
{
    final List assignedEvents;
    final List unassignedEvents;

    BridgeEventLists(List assignedEvents, List unassignedEvents)
    {
        this.assignedEvents = assignedEvents;
        this.unassignedEvents = unassignedEvents;
    }
}
