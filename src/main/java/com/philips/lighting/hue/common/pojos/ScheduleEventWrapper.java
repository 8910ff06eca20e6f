/*
 * Combines up to two ScheduleEvents, either of which may be null, into one HueItemEvent. Its reads
 * prefer the first event and fall back to the second.
 */
package com.philips.lighting.hue.common.pojos;

import java.util.LinkedList;
import java.util.List;

public class ScheduleEventWrapper extends HueItemEvent
{
    private ScheduleEvent first;
    private ScheduleEvent second;

    public ScheduleEventWrapper(final ScheduleEvent aFirst, final ScheduleEvent aSecond)
    {
        this.first = aFirst;
        this.second = aSecond;
    }

    public final ScheduleEvent getFirst()
    {
        return this.first;
    }

    public final ScheduleEvent getSecond()
    {
        return this.second;
    }

    public final ScheduleEvent getPrimary()
    {
        return first != null ? first : second;
    }

    @Override
    public final List getBridgeEvents()
    {
        // A new list holding the first event's bridge events followed by the second's; it is empty
        // when both events are null.
        List bridgeEvents = new LinkedList<>();
        if (first != null)
        {
            bridgeEvents.addAll(first.getBridgeEvents());
        }
        if (second != null)
        {
            bridgeEvents.addAll(second.getBridgeEvents());
        }
        return bridgeEvents;
    }

    @Override
    public final Long getExtraId()
    {
        // Gives -1 when neither event is present.
        return first != null ? first.getExtraId() : second != null ? second.getExtraId() : -1L;
    }

}
