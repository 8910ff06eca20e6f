package com.philips.lighting.hue.schedule;

import android.content.Context;
import android.content.res.Resources;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.schedule.EventType;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Delivers the string representations and numerical time format for a passed {@link BridgeEvent}.
 */
public final class EventFormatter
{
    /**
     * Creates a BridgeEvent name that can be displayed to the user. If the event has no time suffix and has a name,
     * the name is returned. Otherwise returns the caption for the event's type, or an empty string for other types.
     * 
     * @param event
     *            The bridge event to get the name for.
     * @param context
     *            Context used to look up the captions.
     * @return A string that can be displayed to the user.
     */
    public static String getEventCaption( BridgeEvent event, Context context )
    {
        // A named event without a time suffix shows its own name; a suffixed or unnamed event
        // falls through to its type caption.
        if ( ( !event.hasTimeSuffix() ) && ( event.getName() != null ) )
        {
            return event.getName();
        }
        else if ( event.getEventKind() == EventType.TIMER_EVENT )
        {
            return context.getResources().getString( R.string.TXT_AlarmsTimers_Timer_Caption );
        }
        else if ( event.getEventKind() == EventType.SCHEDULE_EVENT )
        {
            return context.getResources().getString( R.string.TXT_AlarmsTimers_Alarm_Caption );
        }
        else
        {
            // Event kinds other than timer and schedule get an empty caption, never null.
            return "";
        }
    }

    /**
     * A friendly label to use if the event name is not defined
     * 
     * @param eventType
     *            The type of the event.
     * @param resources
     *            Resources used to look up the captions.
     * @return A string label.
     */
    public static String getEventTypeCaption( EventType eventType, Resources resources )
    {
        if ( eventType.equals( EventType.SCHEDULE_EVENT ) )
        {
            return resources.getString( R.string.TXT_AlarmsTimers_Alarm_Caption );
        }
        else if ( eventType.equals( EventType.TIMER_EVENT ) )
        {
            return resources.getString( R.string.TXT_AlarmsTimers_Timer_Caption );
        }
        else
        {
            // Kinds other than schedule and timer use the type's own label instead of a resource
            // string.
            return eventType.getLabel();
        }
    }

    /**
     * Convenience function for retrieving the time of day to display for an event.
     * 
     * @param event
     *            The {@link BridgeEvent} to retrieve the time for.
     * @param bridge
     *            The bridge to which the event is attached.
     * @return An integer array of size 2. First value is the hour of the day (0-23), and second value is the
     *         minutes.
     */
    public static int[] getEventTimeOfDay( BridgeEvent event, Bridge bridge )
    {
        int hour;
        int minute;

        if ( event.getEventKind() == EventType.TIMER_EVENT )
        {
            // The timer's offset base is given in seconds
            if ( event.timeOffsetBase != 0 )
            {
                // The offset is a duration, so it is read in UTC to keep the device zone from
                // shifting it. For example, 5400 seconds gives 1 hour 30 minutes, and 90000
                // seconds wraps past a day to 1:00.
                Calendar calendar = Calendar.getInstance( TimeZone.getTimeZone( "UTC" ) );
                calendar.setTime( new Date( event.timeOffsetBase * 1000 ) );
                hour = calendar.get( Calendar.HOUR_OF_DAY );
                minute = calendar.get( Calendar.MINUTE );
            }
            else
            // If base is 0 then default to 0 hours and 1 minute.
            {
                // A zero base shows as 0 hours and 1 minute.
                hour = 0;
                minute = 1;
            }
        }
        else if ( event.getEventTime() == null )
        {
            // If event time is null then set the time twelve minutes from now
            Calendar date = null;

            // The bridge's local clock is used only for a real, portal-connected bridge; otherwise
            // the device clock is used.
            if ( bridge.isNotPlaceholder() && bridge.isPortalConnected() )
            {
                date = bridge.getLocalCalendar();
            }
            else
            {
                date = Calendar.getInstance( Locale.getDefault() );
            }

            hour = date.get( Calendar.HOUR_OF_DAY );
            minute = date.get( Calendar.MINUTE );
            minute += 12;

            // Minutes reach at most 71 here, so one subtraction of 60 is enough. For example,
            // 23:55 plus 12 gives minute 67, which becomes 0:07 after both wraps.
            if ( minute > 59 )
            {
                minute -= 60;
                hour += 1;
            }

            if ( hour > 23 )
            {
                hour -= 24;
            }
        }
        else
        {
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis( event.getEventTime() );

            // Event time is in milliseconds. It is shown in the bridge's zone when the bridge is
            // real and portal-connected, otherwise in UTC.
            if ( bridge.isNotPlaceholder() && bridge.isPortalConnected() )
            {
                date.setTimeZone( bridge.getTimeZone() );
            }
            else
            {
                date.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
            }

            minute = date.get( Calendar.MINUTE );
            hour = date.get( Calendar.HOUR_OF_DAY );
        }

        return new int[] { hour, minute };
    }
    
}
