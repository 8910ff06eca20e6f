/*
 * Persists HueItemEvent rows in HUE_ITEM_EVENT. Enum fields are converted to and from their
 * ordinals, and the scene link is translated between a null column and -1 in memory. fromCursor
 * and toContentValues share one column list, with bridge_id carried by the timeout field and
 * old_value_set by the pending flag.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.pojos.HueItemEvent;

import java.util.ArrayList;
import java.util.List;

public final class HueItemEventDao extends BaseTable {
    private static final String[] COLUMNS = new String[] { "_id", "event_state", "old_value_set", "event_type", "bridge_id", "scene_id" };

    public HueItemEventDao(final SQLiteDatabase theHueItemEventDbOpenHelper) {
        super(theHueItemEventDbOpenHelper);
    }

    /**
     * A non-null item id is updated in place and returned. Otherwise replace inserts the row in a
     * transaction and its row id is returned, without being written back into the object.
     */
    public final long save(final HueItemEvent theHueItemEvent) {
        final long theHueItemEventId;

        if (theHueItemEvent.getItemId() != null) {

            updateById(theHueItemEvent.getItemId(), toContentValues(theHueItemEvent));

            theHueItemEventId = theHueItemEvent.getItemId();

        } else {

            this.database.beginTransaction();
            theHueItemEventId = this.database.replace("HUE_ITEM_EVENT", null, toContentValues(theHueItemEvent));
            this.database.setTransactionSuccessful();
            this.database.endTransaction();

        }

        return theHueItemEventId;
    }

    /**
     * Returns null when no row has the id.
     */
    public final HueItemEvent findById(final long theHueItemEventId) {
        final Cursor theCursor = this.database.query("HUE_ITEM_EVENT", COLUMNS, "_id = " + theHueItemEventId, null, null, null, null);
        HueItemEvent theHueItemEvent = null;

        if (theCursor.moveToFirst()) {
            theHueItemEvent = fromCursor(theCursor);
        }

        theCursor.close();

        return theHueItemEvent;
    }

    /**
     * Gets all the events for a given Bridge.
     */
    public final List<HueItemEvent> findAllByBridgeId(final long theBridgeId) {

        final List<HueItemEvent> theList = new ArrayList<HueItemEvent>();
        final String theWhereClause = "bridge_id = " + theBridgeId;
        final Cursor theCursor = this.database.query("HUE_ITEM_EVENT", COLUMNS, theWhereClause, null, null, null, null);

        if (theCursor.moveToFirst()) {
            while (!theCursor.isAfterLast()) {
                theList.add(fromCursor(theCursor));
                theCursor.moveToNext();
            }
        }

        theCursor.close();

        return theList;

    }

    @Override
    protected final String getTableName() {
        return "HUE_ITEM_EVENT";
    }

    /**
     * Returns the row's scene link, or -1 when the row is missing or has no scene. Because _id is
     * matched, the loop normally sees a single row and keeps the last value read.
     */
    public final long findExtraIdById(final long theHueItemEventId) {
        final Cursor theCursor = this.database.query("HUE_ITEM_EVENT", COLUMNS, "_id = " + theHueItemEventId, null, null, null, null);
        long toReturn = -1;

        if (theCursor.moveToFirst()) {

            while (!theCursor.isAfterLast()) {
                toReturn = fromCursor(theCursor).getExtraId();
                theCursor.moveToNext();
            }

        }

        theCursor.close();

        return toReturn;
    }

    /**
     * Columns are read by position, matching COLUMNS. A null event_state or event_type passes null
     * to the index setters.
     */
    private static HueItemEvent fromCursor(final Cursor theCursor) {
        final HueItemEvent theHueItemEvent = new HueItemEvent();

        theHueItemEvent.setItemId(theCursor.getLong(0));
        theHueItemEvent.setStatusFromIndex(theCursor.isNull(1) ? null : theCursor.getInt(1));
        theHueItemEvent.setPending(theCursor.getInt(2) == 1 ? true : false);
        theHueItemEvent.setEventTypeFromIndex(theCursor.isNull(3) ? null : theCursor.getInt(3));
        theHueItemEvent.setTimeout(theCursor.getLong(4));
        // A stored 0 is read as -1, the in-memory marker for no scene.
        theHueItemEvent.setExtraId(theCursor.getLong(5) == 0 ? -1 : theCursor.getLong(5));

        return theHueItemEvent;
    }

    private static ContentValues toContentValues(final HueItemEvent theHueItemEvent) {
        final ContentValues theValues = new ContentValues();

        theValues.put("_id", theHueItemEvent.getItemId());
        // Stores enum ordinals, so reordering either enum changes the meaning of existing rows. A
        // null status or event type would throw here.
        theValues.put("event_state", theHueItemEvent.getStatus().ordinal());
        theValues.put("old_value_set", theHueItemEvent.getPending());
        theValues.put("event_type", theHueItemEvent.getEventType().ordinal());
        theValues.put("bridge_id", theHueItemEvent.getTimeout());
        // A value of -1 is written as null, the reverse of the mapping in fromCursor.
        theValues.put("scene_id", theHueItemEvent.getExtraId() == -1 ? null : theHueItemEvent.getExtraId());

        return theValues;
    }
}
