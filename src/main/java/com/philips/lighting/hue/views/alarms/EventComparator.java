/*
 * Orders list items: first by sort group, lower first, then within one group by type and time.
 * Schedules come before timers, timers sort by event time and schedules by time offset, each
 * ascending.
 */
package com.philips.lighting.hue.views.alarms;

import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.schedule.EventType;

import java.util.Comparator;

public final class EventComparator implements Comparator
{
    @Override
    public final int compare(final Object o, final Object o2) {
        final EventItem eventItem = (EventItem)o;
        final EventItem eventItem2 = (EventItem)o2;
        final EventType type = eventItem.getType();
        final EventType type2 = eventItem2.getType();
        final int sortGroup = eventItem.getSortGroup();
        final int sortGroup2 = eventItem2.getSortGroup();
        int n;
        // If either type is null, the comparison falls through to group order. That branch returns
        // 0 when the groups are equal.
        if (type != null && type2 != null && sortGroup == sortGroup2) {
            if (type != type2) {
                // A timer against a schedule in the same group gives 1, so schedules are placed
                // before timers.
                if (type == EventType.TIMER_EVENT && type2 == EventType.SCHEDULE_EVENT) {
                    n = 1;
                }
                else if (type == EventType.SCHEDULE_EVENT && type2 == EventType.TIMER_EVENT) {
                    n = -1;
                }
                else {
                    // Any other pair of distinct types counts as equal.
                    n = 0;
                }
            }
            else {
                // Item types match here, but the time comparison uses each event's own kind, and
                // unequal kinds give 0.
                final BridgeEvent event = eventItem.getEvent();
                final BridgeEvent event2 = eventItem2.getEvent();
                final EventType eventKind = event.getEventKind();
                final EventType eventKind2 = event2.getEventKind();
                if (eventKind == EventType.TIMER_EVENT && eventKind2 == EventType.TIMER_EVENT) {
                    // Example: timers at times 100 and 250 give -150, so the earlier timer comes
                    // first.
                    n = (int)(event.getEventTime() - event2.getEventTime());
                }
                else if (eventKind == EventType.SCHEDULE_EVENT && eventKind2 == EventType.SCHEDULE_EVENT) {
                    n = (int)(event.getTimeOffset() - event2.getTimeOffset());
                }
                else {
                    n = 0;
                }
            }
        }
        else if (sortGroup == sortGroup2) {
            n = 0;
        }
        else if (sortGroup < sortGroup2) {
            n = -1;
        }
        else {
            n = 1;
        }
        return n;
    }
}
