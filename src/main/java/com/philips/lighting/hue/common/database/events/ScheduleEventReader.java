/*
 * Reads the first SCHEDULE_EVENT row for an event id and splits it into an optional switch-on and
 * an optional switch-off ScheduleEvent. It returns null when no row matches. Columns 10 and 11
 * decide which of the two events is built, so a wrapper may hold one event, both, or neither. The
 * cursor is closed in every case.
 */
package com.philips.lighting.hue.common.database.events;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.pojos.ScheduleEvent;
import com.philips.lighting.hue.common.pojos.ScheduleEventWrapper;
import com.philips.lighting.hue.common.schedule.Duration;

public final class ScheduleEventReader {
    /**
     * Columns are read by position, so this order must match the getter indices below.
     */
    private static final String[] COLUMNS = new String[] { "_id", "on_time", "on_time_randomize", "fade_on_time",
            "off_time", "off_time_randomize", "fade_off_time", "repeat_days", "name", "description",
            "switch_scene_on", "switch_scene_off", "event_id" };
    private SQLiteDatabase database;

    public ScheduleEventReader(SQLiteDatabase database) {
        this.database = database;
    }

    public final ScheduleEventWrapper readScheduleEvent(long eventId) {
        ScheduleEventWrapper scheduleEventPair = null;
        String whereClause = "event_id = " + eventId;
        Cursor eventsCursor = database.query("SCHEDULE_EVENT", COLUMNS, whereClause, null, null, null, null);

        // Only the first matching row is used.
        if (eventsCursor.moveToFirst()) {
            ScheduleEvent scheduleEventOn = null;
            ScheduleEvent scheduleEventOff = null;

            // A value of 1 enables that side; any other value leaves the event null.
            boolean isScheduleEventOnEnabled = eventsCursor.getInt(10) == 1;
            boolean isScheduleEventOffEnabled = eventsCursor.getInt(11) == 1;

            if (isScheduleEventOnEnabled) {
                scheduleEventOn = new com.philips.lighting.hue.common.pojos.ScheduleEvent();
                scheduleEventOn.setScheduleId(Long.valueOf(eventsCursor.getLong(0)));
                scheduleEventOn.setStartTime((eventsCursor.isNull(1) ? null : Integer.valueOf(eventsCursor.getInt(1))));
                scheduleEventOn.setEnabled(Boolean.valueOf(eventsCursor.getInt(2) == 1));
                Integer fadeOnDuration = eventsCursor.isNull(3) ? null : eventsCursor.getInt(3);
                if (fadeOnDuration != null) {
                    // The fade column holds a Duration ordinal, converted to minutes and stored as
                    // the event's flags. A null fade leaves the flags unset.
                    scheduleEventOn.setFlags(Duration.values()[fadeOnDuration]
                            .getMinutes());
                }
                // repeat_days is narrowed to a byte for the day mask.
                scheduleEventOn.setDayMask(Byte.valueOf((byte)eventsCursor.getInt(7)));
                scheduleEventOn.setName(eventsCursor.getString(8));
                // The description column is stored as the event's uuid.
                scheduleEventOn.setUuid(eventsCursor.getString(9));
                scheduleEventOn.setStartEnabled(Boolean.valueOf(eventsCursor.getInt(10) == 1));
                scheduleEventOn.setItemId(Long.valueOf(eventsCursor.getLong(12)));
            }

            if (isScheduleEventOffEnabled) {
                scheduleEventOff = new com.philips.lighting.hue.common.pojos.ScheduleEvent();
                scheduleEventOff.setScheduleId(Long.valueOf(eventsCursor.getLong(0)));
                // The off side mirrors the on side, using off_time as end time and
                // off_time_randomize as the enabled flag.
                scheduleEventOff.setEndTime((eventsCursor.isNull(4) ? null : Integer.valueOf(eventsCursor.getInt(4))));
                scheduleEventOff.setEnabled(Boolean.valueOf(eventsCursor.getInt(5) == 1));
                Integer fadeOffDuration = (eventsCursor.isNull(6) ? null : Integer.valueOf(eventsCursor.getInt(6)));
                if (fadeOffDuration != null) {
                    scheduleEventOff.setFlags(Duration.values()[fadeOffDuration]
                            .getMinutes());
                }
                scheduleEventOff.setDayMask(Byte.valueOf((byte)eventsCursor.getInt(7)));
                scheduleEventOff.setName(eventsCursor.getString(8));
                scheduleEventOff.setUuid(eventsCursor.getString(9));
                scheduleEventOff.setEndEnabled(Boolean.valueOf(eventsCursor.getInt(11) == 1));
                scheduleEventOff.setItemId(Long.valueOf(eventsCursor.getLong(12)));
            }

            scheduleEventPair = new ScheduleEventWrapper(scheduleEventOn, scheduleEventOff);
        }
        eventsCursor.close();

        return scheduleEventPair;
    }

}
