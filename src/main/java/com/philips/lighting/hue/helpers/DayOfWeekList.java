package com.philips.lighting.hue.helpers;

import android.content.Context;
import android.content.res.Resources;

import com.philips.lighting.hue.common.schedule.Weekday;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Texts for schedules: the repeat days, a duration in minutes and the time of an event, in the
 * device's locale.
 */
public final class DayOfWeekList
{
    private DayOfWeekList()
    {
    }

    /** Calendar day of each Weekday, in Weekday order (Monday first). */
    private static final int[] CALENDAR_DAYS = { Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
        Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY };

    /**
     * The short names of the days, in week order, joined by commas; empty for no days.
     */
    public static String format(final Resources resources, final List weekdays)
    {
        final String[] names = new DateFormatSymbols(resources.getConfiguration().locale).getShortWeekdays();
        final StringBuilder text = new StringBuilder();
        for (final Weekday day : Weekday.values())
        {
            if (weekdays != null && weekdays.contains(day))
            {
                if (text.length() > 0)
                {
                    text.append(", ");
                }
                text.append(names[CALENDAR_DAYS[day.ordinal()]]);
            }
        }
        return text.toString();
    }

    /**
     * A duration: "m min" below an hour, else "h:mm h".
     */
    public static String format(final Resources resources, final int minutes)
    {
        if (minutes < 60)
        {
            return minutes + " min";
        }
        return String.format(resources.getConfiguration().locale, "%d:%02d h", minutes / 60, minutes % 60);
    }

    /**
     * The repeat days of a schedule (a list of Weekday).
     */
    public static String describeRepeat(final Resources resources, final List weekdays)
    {
        return format(resources, weekdays);
    }

    public static String formatTime(final Context context, final Date date)
    {
        return formatTime(context, date, null);
    }

    /**
     * The time of day in the device's 12/24 hour style; timeZoneId null means the device's zone.
     */
    public static String formatTime(final Context context, final Date date, final String timeZoneId)
    {
        final DateFormat format = android.text.format.DateFormat.getTimeFormat(context);
        if (timeZoneId != null)
        {
            format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        return format.format(date);
    }

    /**
     * Date and time of a moment; timeZoneId null means the device's zone.
     */
    public static String formatTimestamp(final Context context, final Date date, final String timeZoneId)
    {
        final DateFormat format = android.text.format.DateFormat.getDateFormat(context);
        if (timeZoneId != null)
        {
            format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        return format.format(date) + " " + formatTime(context, date, timeZoneId);
    }
}
