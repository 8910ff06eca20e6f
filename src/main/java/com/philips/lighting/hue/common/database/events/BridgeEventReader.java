/*
 * Reads every BRIDGE_EVENT row for one event id into BridgeEvent objects, in cursor order. It
 * returns an empty list when no rows match and closes the cursor after reading.
 */
package com.philips.lighting.hue.common.database.events;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.SyncState;

import java.util.ArrayList;
import java.util.List;

public final class BridgeEventReader {
    /**
     * Columns are read by position, so this order must match the getter indices below.
     */
    private static final String[] COLUMNS = new String[] { "_id", "name", "hueid", "light_id", "group_id",
            "bridge_scene_id", "event_id", "description", "status", "event_time", "status_time", "random_time" };
    private SQLiteDatabase database;

    public BridgeEventReader(SQLiteDatabase database) {
        this.database = database;
    }

    public final List readEvents(long eventId) {
        List eventList = new ArrayList();
        String whereClause = "event_id = " + eventId;
        Cursor eventsCursor = database.query("BRIDGE_EVENT", COLUMNS, whereClause, null, null, null, null);

        if (eventsCursor.moveToFirst()) {
            while (!eventsCursor.isAfterLast()) {
                BridgeEvent eventSchedule = new com.philips.lighting.hue.common.pojos.BridgeEvent();
                eventSchedule.setId(Long.valueOf(eventsCursor.getLong(0)));
                eventSchedule.setName(eventsCursor.getString(1));
                eventSchedule.setHueId(padId(eventsCursor.getString(2)));
                eventSchedule.setLightId(eventsCursor.getString(3));
                eventSchedule.setGroupId(eventsCursor.getString(4));
                eventSchedule.setBridgeSceneId(eventsCursor.getString(5));
                eventSchedule.setEventId(Long.valueOf(eventsCursor.getLong(6)));
                eventSchedule.setDescription(eventsCursor.getString(7));
                // status is stored as a SyncState ordinal; a value outside the enum's range
                // throws.
                eventSchedule.setStatus(SyncState.values()[eventsCursor.getInt(8)]);
                eventSchedule.setEventTime(Long.valueOf(eventsCursor.getLong(9)));
                eventSchedule.setStatusTime(Long.valueOf(eventsCursor.getLong(10)));
                // A null random_time stays null rather than becoming 0.
                eventSchedule.setRandomTime((eventsCursor.isNull(11) ? null : Integer.valueOf(eventsCursor.getInt(11))));
                eventList.add(eventSchedule);
                eventsCursor.moveToNext();
            }
        }
        eventsCursor.close();

        return eventList;
    }

    // Left-pads the id with zeros up to 16 characters.
    private String padId(String id) {
        if (id == null || id.isEmpty() || id.length() >= 16) {
            return id;
        }

        return padId("0" + id);
    }

}
