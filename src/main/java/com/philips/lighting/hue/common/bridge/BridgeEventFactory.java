/*
 * Turns a schedule or a timer into the BridgeEvent records to be created on the bridge. For a
 * schedule it takes the current minute of day, from the device clock or from the bridge's local
 * calendar, asks the event which TimerPattern applies, and then either moves the start or stop
 * time by one day or shifts a weekday mask by one bit. It emits up to two events, a stop event and
 * then a start event. A timer always yields exactly one event. Every event is marked
 * SyncState.WAITING_CREATION, and which connection value goes into it depends on the event's
 * flags.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionInfo;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.ScheduleEvent;
import com.philips.lighting.hue.common.pojos.SyncState;
import com.philips.lighting.hue.common.pojos.TimerEvent;
import com.philips.lighting.hue.common.pojos.TimerPattern;
import com.philips.lighting.hue.common.schedule.EventType;
import com.philips.lighting.hue.common.schedule.Weekday;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds only static factory methods, and no state is kept between calls.
 */
public final class BridgeEventFactory
{
    /**
     * The stop event comes first and the start event second. Either one is left out when its end
     * or start is disabled, so the list may be empty.
     */
    public static List<BridgeEvent> createScheduleEvents(ConnectionInfo connection, ScheduleEvent event, Bridge currentBridge)
    {
        List<BridgeEvent> result = new ArrayList<BridgeEvent>();

        String name = ViewUtils.truncateToMaxBytes(event.getName());

        TimerPattern pattern = null;
        // Each of these initial values is replaced unconditionally below before it is read.
        byte weekdayFlags = -1;
        byte inverseFlags = -1;

        long startTime = -1;
        long stopTime = -1;

        Date currentTime = new Date();
        int hour = currentTime.getHours();
        int minute = currentTime.getMinutes();
        // For example, 14:25 gives 865. This value is used only to pick the TimerPattern.
        long minutesOfDay = hour * 60 + minute;

        // Get correct time for bridge if portal connected
        if (currentBridge.isNotPlaceholder() && currentBridge.isPortalConnected())
        {
            // A placeholder bridge, or one not reached through the portal, keeps the device clock.
            // Otherwise hour, minute and the base date all come from the bridge's local calendar,
            // so the pattern and the midnight base follow the bridge.
            Calendar cal = currentBridge.getLocalCalendar();

            hour = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE);
            minutesOfDay = hour * 60 + minute;

            currentTime = cal.getTime();
        }

        pattern = event.getTimeState(minutesOfDay);
        weekdayFlags = event.getDayMask();
        // The start event uses inverseFlags and the stop event uses weekdayFlags. Both begin
        // equal, and only the cases below make them differ.
        inverseFlags = weekdayFlags;

        // Truncates the chosen date to midnight of that day. Start and stop both begin from this
        // base before day offsets and minutes are added.
        currentTime.setSeconds(0);
        currentTime.setHours(0);
        currentTime.setMinutes(0);
        startTime = currentTime.getTime();
        stopTime = currentTime.getTime();

        // With no weekdays, a day move adds 86,400,000 ms (one day) to the absolute time. With
        // weekdays, unless every day is set, the same move is made by shifting the mask one bit
        // right. Every-day masks are left unchanged.
        switch (pattern)
        {
            // Both times stay on today and both masks stay as they are.
            case ON_OFF_TODAY:
                break;
            // Here both start and stop fall on the next day.
            case ON_OFF_TOMORROW:

                if (!event.hasDays())
                {
                    // Set start and stop time to the next day
                    startTime += 86400000L;
                    stopTime += 86400000L;
                }
                else if (!event.isEveryDay())
                {
                    if (event.getStartEnabled())
                    {
                        // Start flag should be on day of before
                        inverseFlags = (byte) (weekdayFlags >>> 1);
                    }

                    if (event.getEndEnabled())
                    {
                        // The stop mask shifts as well, so both events move one bit. For example,
                        // a mask of 20 (binary 0010100) becomes 10 (0001010).
                        weekdayFlags = (byte) (weekdayFlags >>> 1);
                    }
                }

                break;

            case ON_TODAY_OFF_TOMORROW:

                if (!event.hasDays())
                {
                    // Set stop time to the next day
                    stopTime += 86400000L;
                }
                else if (event.getEndEnabled() && !event.isEveryDay())
                {
                    // Stop flag should be on day of before
                    weekdayFlags = (byte) (weekdayFlags >>> 1);
                }

                break;

            case ON_TODAY_OFF_TOMORROW_NEXT_WEEK:

                if (!event.hasDays())
                {
                    // Set stop time to the next day
                    stopTime += 86400000L;
                }
                else if (event.getEndEnabled() && !event.isEveryDay())
                {
                    // Stop flag should be on day of before
                    weekdayFlags = (byte) (weekdayFlags >>> 1);

                    // The right shift drops the lowest bit. When Sunday is selected, adding 64
                    // sets bit 6 in its place.
                    if (event.getDays().contains(Weekday.SUNDAY))
                    {
                        // End flag should be on next monday.
                        weekdayFlags += 64;
                        // 64 is 128 >>> 1
                    }
                }

                break;

            case ON_TOMORROW_OFF_TODAY:

                if (!event.hasDays())
                {
                    // Set start time to the next day
                    startTime += 86400000L;
                }
                else if (event.getStartEnabled() && !event.isEveryDay())
                {
                    // Start flag should be on day of before
                    inverseFlags = (byte) (weekdayFlags >>> 1);
                }

                break;

            case ON_TOMORROW_OFF_TODAY_NEXT_WEEK:
                if (!event.hasDays())
                {
                    // Set start time to the next day
                    startTime += 86400000L;
                }
                else if (event.getStartEnabled() && !event.isEveryDay())
                {
                    // Start flag should be on day of before
                    inverseFlags = (byte) (weekdayFlags >>> 1);

                    // This is the same wrap as in the stop-side case, applied only to the start
                    // mask.
                    if (event.getDays().contains(Weekday.SUNDAY))
                    {
                        // Start flag should be on next monday.
                        inverseFlags += 64;
                        // 64 is 128 >>> 1
                    }
                }

                break;
        }

        // Start and end are minutes of day. For example, a start of 1290 (21:30) adds 77,400,000
        // ms to the midnight base.
        startTime += event.getStartTime() * 60 * 1000;
        stopTime += event.getEndTime() * 60 * 1000;

        // Measured after the day offsets. For example, 22:00 today to 06:00 tomorrow is 28,800,000
        // ms, which gives a random delay of 1800.
        long diff = Math.abs(startTime - stopTime);

        // The stop event is built before the start event so that it comes first in the result.
        if (event.getEndEnabled())
        {
            // Both branches build the same stop event except for the connection value: getId()
            // when the event has flags, getName() otherwise.
            if (event.hasFlags())
            {
                BridgeEvent stopEvent = new BridgeEvent(event.getUuid(), stopTime, connection.getId(), name, currentBridge);
                stopEvent.setEventType(EventType.SCHEDULE_EVENT);
                stopEvent.setWeekdayFlags(weekdayFlags);
                stopEvent.setSyncState(SyncState.WAITING_CREATION);
                // Records whether the bridge was portal connected when the event was created.
                stopEvent.handledFlag = currentBridge.isPortalConnected();
                if (event.getEnabled())
                {
                    // The (int) cast applies to diff before the division, and diff fits in an int
                    // in this branch. A gap under one hour gives diff/2000. For example, 40
                    // minutes (2,400,000 ms) gives 1200. An hour or more always gives 1800.
                    // The random delay is set only for enabled events.
                    stopEvent.setRandomTime(Integer.valueOf(Math.abs(diff) < 3600000 ? (int) diff / 2000 : 1800));
                }
                result.add(stopEvent);

            }
            else
            {
                BridgeEvent stopEvent = new BridgeEvent(event.getUuid(), stopTime, connection.getName(), name, currentBridge);
                stopEvent.setEventType(EventType.SCHEDULE_EVENT);
                stopEvent.setWeekdayFlags(weekdayFlags);
                stopEvent.setSyncState(SyncState.WAITING_CREATION);
                stopEvent.handledFlag = currentBridge.isPortalConnected();
                if (event.getEnabled())
                {
                    stopEvent.setRandomTime(Integer.valueOf(Math.abs(diff) < 3600000 ? (int) diff / 2000 : 1800));
                }
                result.add(stopEvent);
            }
        }

        if (event.getStartEnabled())
        {
            // The start event follows the same pattern: getUsername() when the event has flags,
            // getHost() otherwise.
            if (event.hasFlags())
            {
                BridgeEvent startEvent = new BridgeEvent(event.getUuid(), startTime, connection.getUsername(), name, currentBridge);
                startEvent.setEventType(EventType.SCHEDULE_EVENT);
                // inverseFlags differs from the stop mask only where a case above shifted one mask
                // but not the other.
                startEvent.setWeekdayFlags(inverseFlags);
                startEvent.setSyncState(SyncState.WAITING_CREATION);
                startEvent.handledFlag = currentBridge.isPortalConnected();
                if (event.getEnabled())
                {
                    startEvent.setRandomTime(Integer.valueOf(Math.abs(diff) < 3600000 ? (int) diff / 2000 : 1800));
                }
                result.add(startEvent);
            }
            else
            {
                BridgeEvent startEvent = new BridgeEvent(event.getUuid(), startTime, connection.getHost(), name, currentBridge);
                startEvent.setEventType(EventType.SCHEDULE_EVENT);
                startEvent.setWeekdayFlags(inverseFlags);
                startEvent.setSyncState(SyncState.WAITING_CREATION);
                startEvent.handledFlag = currentBridge.isPortalConnected();
                if (event.getEnabled())
                {
                    startEvent.setRandomTime(Integer.valueOf(Math.abs(diff) < 3600000 ? (int) diff / 2000 : 1800));
                }
                result.add(startEvent);
            }
        }

        return result;
    }


    /**
     * Always returns a one-element list. isInactive() and hasRecurrence() only choose which
     * connection value goes into the event. No weekday mask or random delay is set.
     */
    public static List<BridgeEvent> createTimerEvents(ConnectionInfo connection, TimerEvent event, Bridge currentBridge)
    {
        List<BridgeEvent> result = new ArrayList<BridgeEvent>();

        // The time is getWeekdays() times 60, so 15 gives 900. Unlike schedule times, it is not
        // built from a midnight base.
        long time = event.getWeekdays() * 60;
        String name = ViewUtils.truncateToMaxBytes(event.getName());

        if (event.isInactive())
        {
            if (event.hasRecurrence())
            {
                BridgeEvent bridgeEvent = new BridgeEvent(event.getUniqueId(), time, connection.getId(), name, currentBridge);
                bridgeEvent.setEventType(EventType.TIMER_EVENT);
                bridgeEvent.setSyncState(SyncState.WAITING_CREATION);
                result.add(bridgeEvent);
            }
            else
            {
                BridgeEvent bridgeEvent = new BridgeEvent(event.getUniqueId(), time, connection.getName(), name, currentBridge);
                bridgeEvent.setEventType(EventType.TIMER_EVENT);
                bridgeEvent.setSyncState(SyncState.WAITING_CREATION);
                result.add(bridgeEvent);
            }
        }
        else
        {
            if (event.hasRecurrence())
            {
                BridgeEvent bridgeEvent = new BridgeEvent(event.getUniqueId(), time, connection.getUsername(), name, currentBridge);
                bridgeEvent.setEventType(EventType.TIMER_EVENT);
                bridgeEvent.setSyncState(SyncState.WAITING_CREATION);
                result.add(bridgeEvent);
            }
            else
            {
                BridgeEvent bridgeEvent = new BridgeEvent(event.getUniqueId(), time, connection.getHost(), name, currentBridge);
                bridgeEvent.setEventType(EventType.TIMER_EVENT);
                bridgeEvent.setSyncState(SyncState.WAITING_CREATION);
                result.add(bridgeEvent);
            }
        }

        return result;
    }

}
