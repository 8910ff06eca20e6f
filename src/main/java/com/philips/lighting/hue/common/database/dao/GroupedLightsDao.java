/*
 * Keeps GROUPED_LIGHTS rows that link a group, a light and a light state, carried in TimeSlots
 * objects. The mapping is startTime to _id, endTime to group_id, interval to light_id and offset
 * to light_state_id. Reads choose their projection through getColumns, which leaves out
 * light_state_id when the database version is below 9; fromCursor then skips offset. Each delete
 * runs in its own transaction.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.philips.lighting.hue.common.database.DatabaseVersion;
import com.philips.lighting.hue.common.pojos.TimeSlots;

import java.util.ArrayList;
import java.util.List;

public final class GroupedLightsDao extends BaseTable {
    private static final String[] COLUMNS = new String[] { "_id", "group_id", "light_id", "light_state_id" };

    /**
     * Projection for databases below version 9, where light_state_id is not read.
     */
    private static final String[] COLUMNS_NO_STATE = new String[] { "_id", "group_id", "light_id" };

    public GroupedLightsDao(final SQLiteDatabase theGroupedLightsDbOpenHelper) {
        super(theGroupedLightsDbOpenHelper);
    }

    /**
     * A non-null startTime is the row id and that row is updated. Otherwise replace inserts the
     * row. No id is returned or written back.
     */
    public final void save(final TimeSlots theGroupedLights) {
        if (theGroupedLights.startTime != null) {

            updateById(theGroupedLights.startTime, toContentValues(theGroupedLights));

        } else {

            this.database.beginTransaction();
            this.database.replace("GROUPED_LIGHTS", null, toContentValues(theGroupedLights));
            this.database.setTransactionSuccessful();
            this.database.endTransaction();

        }
    }

    /**
     * Returns the light_id values, read into interval, for every row of the group; the list is
     * empty when there are none.
     */
    public final List<Long> findIntervalsByGroupId(final long theGroupId) {
        final List<Long> theGroupedLightsIdentifiers = new ArrayList<Long>();
        final Cursor theCursor = this.database.query("GROUPED_LIGHTS", getColumns(), "group_id = " + theGroupId,
            null, null, null, null);

        if (theCursor.moveToFirst()) {
            while (!theCursor.isAfterLast()) {
                theGroupedLightsIdentifiers.add(fromCursor(theCursor).interval);
                theCursor.moveToNext();
            }
        }

        theCursor.close();

        return theGroupedLightsIdentifiers;
    }

    /**
     * Pairs each row's light_id with its light_state_id. On the pre-9 projection, offset is not
     * set from the cursor.
     */
    public final List<Pair<Long, Long>> findIntervalOffsetsByGroupId(final long theGroupId) {
        final List<Pair<Long, Long>> theGroupedLightsStateIdentifiers = new ArrayList<Pair<Long, Long>>();
        final Cursor theCursor = this.database.query("GROUPED_LIGHTS", getColumns(), "group_id = " + theGroupId,
            null, null, null, null);

        if (theCursor.moveToFirst()) {
            while (!theCursor.isAfterLast()) {
                final TimeSlots theGroupedLights = fromCursor(theCursor);
                theGroupedLightsStateIdentifiers.add(new Pair<Long, Long>(theGroupedLights.interval, theGroupedLights.offset));
                theCursor.moveToNext();
            }
        }

        theCursor.close();

        return theGroupedLightsStateIdentifiers;
    }

    public final void deleteByLightId(final long theLightId) {
        this.database.beginTransaction();
        this.database.delete("GROUPED_LIGHTS", "light_id = " + theLightId, null);
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
    }

    /**
     * Uses bound arguments, so only the rows for this exact group and light pair are removed.
     */
    public final void deleteByGroupIdAndLightId(final long theGroupId, final long theLightId) {
        this.database.beginTransaction();
        this.database.delete("GROUPED_LIGHTS", "group_id = ? AND light_id = ?",
            new String[] { String.valueOf(theGroupId), String.valueOf(theLightId) });
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
    }

    /**
     * Returns the group_id values, read into endTime, for all rows of the light.
     */
    public final List<Long> findEndTimesByLightId(final long theLightId) {
        final List<Long> theLightStartTimes = new ArrayList<Long>();
        final Cursor theCursor = this.database.query("GROUPED_LIGHTS", getColumns(), "light_id = " + theLightId, null,
            null, null, null);

        if (theCursor.moveToFirst()) {
            while (!theCursor.isAfterLast()) {
                theLightStartTimes.add(fromCursor(theCursor).endTime);
                theCursor.moveToNext();
            }
        }

        theCursor.close();

        return theLightStartTimes;
    }

    /**
     * Finds a row by group, light and state, returning its _id or -1. For example, endTime 3,
     * interval 5 and offset 9 search for group_id 3, light_id 5 and light_state_id 9.
     */
    public final long findIdByValues(final TimeSlots theGroupedLights) {
        final Cursor theCursor = this.database.query("GROUPED_LIGHTS", new String[] { "_id" },
            "group_id = " + theGroupedLights.endTime + " AND light_id = " + theGroupedLights.interval +
            " AND light_state_id = " + theGroupedLights.offset, null, null, null, null);
        long theIdentifier = -1;

        if (theCursor.moveToFirst()) {
            theIdentifier = theCursor.getLong(0);
        }

        theCursor.close();

        return theIdentifier;
    }

    /**
     * Indices follow the COLUMNS order. The column-count check lets the same mapping serve both
     * projections.
     */
    private static TimeSlots fromCursor(final Cursor theCursor) {
        final TimeSlots theGroupedLights = new TimeSlots();

        theGroupedLights.startTime = theCursor.getLong(0);
        theGroupedLights.endTime = theCursor.getLong(1);
        theGroupedLights.interval = theCursor.getLong(2);
        if (theCursor.getColumnCount() > 3) {
            theGroupedLights.offset = theCursor.getLong(3);
        }

        return theGroupedLights;
    }

    @Override
    protected final String getTableName() {
        return "GROUPED_LIGHTS";
    }

    private static ContentValues toContentValues(final TimeSlots theGroupedLights) {
        final ContentValues theValues = new ContentValues();

        theValues.put("_id", theGroupedLights.startTime);
        theValues.put("group_id", theGroupedLights.endTime);
        theValues.put("light_id", theGroupedLights.interval);
        theValues.put("light_state_id", theGroupedLights.offset);

        return theValues;
    }

    /**
     * The version is checked on each call, so every query follows the current DatabaseVersion
     * state.
     */
    private static String[] getColumns() {
        return DatabaseVersion.getInstance().isVersionBelow9() ? COLUMNS_NO_STATE : COLUMNS;
    }
}
