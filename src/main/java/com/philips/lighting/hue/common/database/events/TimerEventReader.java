/*
 * Reads the first TIMER_EVENT row for an event id into a TimerEvent, closing the cursor
 * afterwards. It returns null when no row matches.
 */
package com.philips.lighting.hue.common.database.events;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.pojos.TimerEvent;
import com.philips.lighting.hue.common.schedule.Duration;

public final class TimerEventReader {
    private static final String[] COLUMNS = new String[] { "_id", "name", "description", "fade_time", "switch_on",
            "switch_scene", "time_in_minutes", "enabling_time", "event_id" };
    private SQLiteDatabase database;

    public TimerEventReader(SQLiteDatabase database) {
        this.database = database;
    }

    public final TimerEvent readTimerEvent(long eventId) {
        TimerEvent timerEvent = null;
        String whereClause = "event_id = " + eventId;
        Cursor eventsCursor = database.query("TIMER_EVENT", COLUMNS, whereClause, null, null, null, null);

        if (eventsCursor.moveToFirst()) {
            timerEvent = new TimerEvent();
            timerEvent.setSequenceNumber(Long.valueOf(eventsCursor.getLong(0)));
            timerEvent.setName(eventsCursor.getString(1));
            // Columns map onto differently named fields: description to unique id, switch_on to
            // repeating, switch_scene to active, and time_in_minutes to weekdays.
            timerEvent.setUniqueId(eventsCursor.getString(2));
            Integer fadeDuration = (eventsCursor.isNull(3) ? null : Integer.valueOf(eventsCursor.getInt(3)));
            if (fadeDuration != null) {
                // fade_time holds a Duration ordinal; its minutes become the recurrence count.
                timerEvent.setRecurrenceCount(Integer.valueOf(
                        Duration.values()[fadeDuration].getMinutes()));
            }
            timerEvent.setRepeating(Boolean.valueOf(eventsCursor.getInt(4) == 1));
            timerEvent.setActive(Boolean.valueOf(eventsCursor.getInt(5) == 1));
            timerEvent.setWeekdays((eventsCursor.isNull(6) ? null : Integer.valueOf(eventsCursor.getInt(6))));
            // A null enabling_time becomes 0.
            timerEvent.setEnabledAt((!eventsCursor.isNull(7) ? eventsCursor.getLong(7) : 0L));
            timerEvent.setItemId(Long.valueOf(eventsCursor.getLong(8)));
        }
        eventsCursor.close();

        return timerEvent;
    }

}
