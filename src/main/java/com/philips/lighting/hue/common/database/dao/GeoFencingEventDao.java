/*
 * Stores geofence trigger rows in the GEOFENCING_EVENT table and reads them back, either alone or
 * joined with HUE_ITEM_EVENT to filter by the owning event's bridge and enabled state. Every read
 * maps rows through fromCursor, which depends on the positional order of COLUMNS, and every write
 * goes through toContentValues with the same column names. Saving and deleting notify the
 * registered SyncCallback listeners: save calls onStart2 and delete calls onStop2, so observers
 * hear of every change made through this object. The SQL strings near the end are built once at
 * class load from COLUMNS and a shared join clause.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.database.sync.SyncCallback;
import com.philips.lighting.hue.common.pojos.GeoFencingEvent;
import com.philips.lighting.hue.common.pojos.TimerState;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GeoFencingEventDao extends BaseTable {
    /**
     * Column order is the contract for fromCursor, which reads by index 0 to 9, and for
     * prefixedColumns. Adding or reordering a name here means both must be kept in step.
     */
    private static final String[] COLUMNS = new String[] { "_id", "longitude", "latitude", "radius", "on_enter", "on_leave", "during_day_time",
                                                         "first_time", "event_id", "request_id" };

    /**
     * A copy-on-write list lets listeners be added or removed while notifyCallbacks is iterating,
     * because each loop walks a snapshot.
     */
    private final List<SyncCallback> callbacks = new CopyOnWriteArrayList<SyncCallback>();

    /**
     * The constructor's callback is added directly, without the duplicate check that addCallback
     * applies.
     */
    public GeoFencingEventDao(final SQLiteDatabase theGeoFencingDatabase, final SyncCallback theCallback) {
        super(theGeoFencingDatabase);

        this.callbacks.add(theCallback);
    }

    /**
     * A non-null geofence id means the row exists, so it is updated in place and that same id is
     * returned. Otherwise the row is written with replace inside a transaction, and the row id
     * from replace is returned. Listeners are notified in both cases, after the write.
     */
    public final long save(final GeoFencingEvent theGeoFencingEvent) {
        final long theGeofencingItemId;

        if (theGeoFencingEvent.getGeofenceId() != null) {

            theGeofencingItemId = theGeoFencingEvent.getGeofenceId();

            updateById(theGeoFencingEvent.getGeofenceId(), toContentValues(theGeoFencingEvent));

        } else {

            this.database.beginTransaction();
            theGeofencingItemId = this.database.replace("GEOFENCING_EVENT", null, toContentValues(theGeoFencingEvent));
            this.database.setTransactionSuccessful();
            this.database.endTransaction();

        }

        notifyCallbacks(true);

        return theGeofencingItemId;
    }

    @Override
    public final void deleteById(final long theGeofencingEventId) {
        super.deleteById(theGeofencingEventId);

        notifyCallbacks(false);
    }

    /**
     * Reads every row with no filter or ordering, so list order is whatever SQLite returns. An
     * empty table yields an empty list.
     */
    public final List<GeoFencingEvent> getAll() {
        final List<GeoFencingEvent> theList = new ArrayList<GeoFencingEvent>();
        final Cursor theCursor = this.database.query("GEOFENCING_EVENT", COLUMNS, null, null, null, null, null);

        if (theCursor.moveToFirst()) {
            while (!theCursor.isAfterLast()) {
                theList.add(fromCursor(theCursor));
                theCursor.moveToNext();
            }
        }

        theCursor.close();

        return theList;

    }

    /**
     * Counts the rows that share the request id. Both 0 and 1 rows give true, so an unknown id is
     * reported as single; 2 or more rows give false.
     */
    public final boolean isSingleRequest(final long theRequestId) {

        final Cursor theCursor = this.database.rawQuery("select count(*) from GEOFENCING_EVENT where request_id = ?",
            new String[] { String.valueOf(theRequestId) });

        // A count(*) query always yields exactly one row, so the first column is read without
        // checking what moveToFirst returns.
        theCursor.moveToFirst();

        final int theCount = theCursor.getInt(0);
        theCursor.close();

        boolean toReturn = theCount <= 1 ? true : false;

        return toReturn;
    }

    /**
     * Picks the enter row or the leave row for a request. theLeaving false searches on_enter = 1
     * and on_leave = 0; true searches on_enter = 0 and on_leave = 1. Only the first match is
     * returned, or null when there is none.
     */
    public final GeoFencingEvent findByRequestId(final long theRequestId, final boolean theLeaving) {

        final int theEnterFlag = theLeaving == false ? 1 : 0;
        final int theLeaveFlag = theLeaving == false ? 0 : 1;

        final Cursor theCursor = this.database.query("GEOFENCING_EVENT", COLUMNS,
            "request_id = " + theRequestId + " and on_enter = " + theEnterFlag + " and on_leave = " + theLeaveFlag, null, null, null, null);
        GeoFencingEvent theGeoFencingEvent = null;

        if (theCursor.moveToFirst()) {
            theGeoFencingEvent = fromCursor(theCursor);
        }

        theCursor.close();

        return theGeoFencingEvent;
    }

    /**
     * Returns the _id of the first row linked to the event, or -1 when no row references it.
     */
    public final long findIdByEventId(final long theEventId) {
        final Cursor theCursor = this.database.query("GEOFENCING_EVENT", new String[] { "_id" }, "event_id = " + theEventId, null, null, null, null);
        long theIdentifier = -1;

        if (theCursor.moveToFirst()) {
            theIdentifier = theCursor.getLong(0);
        }

        theCursor.close();

        return theIdentifier;
    }

    /**
     * Uses the join query, so the bridge is matched on the event row. theEntering true binds flags
     * 1 and 0, and false binds 0 and 1, mirroring findByRequestId. Returns the first match, or
     * null.
     */
    public final GeoFencingEvent findByBridgeAndEnter(final boolean theEntering, final long theBridgeId) {
        final Cursor theCursor = this.database.rawQuery(bridgeEnterLeaveQuery, new String[] { String.valueOf(theBridgeId), String.valueOf(theEntering ? 1 : 0), String.valueOf(!theEntering ? 1 : 0) });
        GeoFencingEvent theGeoFencingEvent = null;

        if (theCursor.moveToFirst()) {
            theGeoFencingEvent = fromCursor(theCursor);
        }

        theCursor.close();

        return theGeoFencingEvent;
    }

    /**
     * Derives the next request id from the current maximum; for example, a highest request_id of 7
     * gives 8.
     */
    public final long getNextRequestId() {
        final Cursor theCursor = this.database.query("GEOFENCING_EVENT", new String[] { "MAX(request_id)" }, null, null, null, null, null);
        long theMaxRequestId = 1;

        if (theCursor.moveToFirst()) {
            theMaxRequestId = theCursor.getLong(0) + 1;
        }

        theCursor.close();

        return theMaxRequestId;
    }

    /**
     * Reads by position, so the cursor must project COLUMNS in declared order, as both the plain
     * and the prefixed queries do. Null coordinates become 0, a null radius or enter/leave flag
     * stays null, and an integer flag maps to true only when it is exactly 1.
     */
    private static GeoFencingEvent fromCursor(final Cursor theCursor) {
        final GeoFencingEvent theGeoFencingEvent = new GeoFencingEvent();

        theGeoFencingEvent.setGeofenceId(theCursor.getLong(0));
        theGeoFencingEvent.setLongitude(!theCursor.isNull(1) ? theCursor.getDouble(1) : 0);
        theGeoFencingEvent.setLatitude(!theCursor.isNull(2) ? theCursor.getDouble(2) : 0);
        theGeoFencingEvent.setRadius(theCursor.isNull(3) ? null : Float.valueOf(theCursor.getFloat(3)));
        theGeoFencingEvent.setOnEnter(theCursor.isNull(4) ? null : theCursor.getInt(4) == 1 ? true : false);
        theGeoFencingEvent.setOnLeave(theCursor.isNull(5) ? null : theCursor.getInt(5) == 1 ? true : false);
        // The during_day_time column feeds the dwell flag.
        theGeoFencingEvent.setOnDwell(theCursor.getInt(6) == 1 ? true : false);
        theGeoFencingEvent.setFirstTime(theCursor.getInt(7) == 1 ? true : false);
        theGeoFencingEvent.setEventId(theCursor.getLong(8));
        theGeoFencingEvent.setRequestId(theCursor.getLong(9));

        return theGeoFencingEvent;
    }

    @Override
    protected final String getTableName() {
        return "GEOFENCING_EVENT";
    }

    /**
     * Writes the geofence id as _id and the dwell flag to during_day_time, mirroring the column
     * mapping in fromCursor.
     */
    private static ContentValues toContentValues(final GeoFencingEvent theGeoFencingEvent) {
        final ContentValues theValues = new ContentValues();

        theValues.put("_id", theGeoFencingEvent.getGeofenceId());
        theValues.put("longitude", theGeoFencingEvent.getLongitude());
        theValues.put("latitude", theGeoFencingEvent.getLatitude());
        theValues.put("radius", theGeoFencingEvent.getRadius());
        theValues.put("on_enter", theGeoFencingEvent.getOnEnter());
        theValues.put("on_leave", theGeoFencingEvent.getOnLeave());
        theValues.put("during_day_time", theGeoFencingEvent.getOnDwell());
        theValues.put("first_time", theGeoFencingEvent.getFirstTime());
        theValues.put("event_id", theGeoFencingEvent.getEventId());
        theValues.put("request_id", theGeoFencingEvent.getRequestId());

        return theValues;

    }

    /**
     * True when at least one geofence with an enter or leave flag belongs to an enabled event. It
     * uses the same join and filter as findAllEnabled.
     */
    public final boolean hasEnabledTriggers() {
        final Cursor theCursor = this.database.rawQuery(countQuery, null);
        theCursor.moveToFirst();
        final int theCount = theCursor.getInt(0);
        theCursor.close();

        boolean toReturn = theCount > 0 ? true : false;

        return toReturn;
    }

    /**
     * select distinct over all geo columns collapses duplicate rows the join could produce. The
     * result holds geofences whose event is enabled and that trigger on enter or leave.
     */
    public final List<GeoFencingEvent> findAllEnabled() {
        final List<GeoFencingEvent> theList = new LinkedList<GeoFencingEvent>();
        final Cursor theCursor = this.database.rawQuery(selectDistinctQuery, null);

        if (theCursor.moveToFirst()) {
            while (!theCursor.isAfterLast()) {
                theList.add(fromCursor(theCursor));
                theCursor.moveToNext();
            }
        }

        theCursor.close();

        return theList;

    }

    /**
     * Ignores a listener that is already registered, so each one is notified once per change.
     */
    public final void addCallback(final SyncCallback theCallback) {
        if (!this.callbacks.contains(theCallback)) {
            this.callbacks.add(theCallback);
        }

    }

    public final void removeCallback(final SyncCallback theCallback) {
        this.callbacks.remove(theCallback);
    }

    /**
     * true maps to onStart2, sent after save, and false maps to onStop2, sent after delete.
     */
    private void notifyCallbacks(final boolean theResult) {
        for (final SyncCallback theCallback : this.callbacks) {

            if (theResult) {
                theCallback.onStart2();
            } else {
                theCallback.onStop2();
            }

        }
    }

    /**
     * Shared join and filter for the enabled queries. event_state is compared with the ordinal of
     * TimerState.ENABLED, so the enum order must match the stored values. Static fields initialise
     * in textual order, so these strings must stay below COLUMNS, which prefixedColumns reads.
     */
    private static final String fromClause = " from GEOFENCING_EVENT as geo join HUE_ITEM_EVENT event on event._id = geo.event_id where event.event_state = " +
                                             TimerState.ENABLED.ordinal() + " and (on_enter = 1 or on_leave = 1)";

    private static final String selectDistinctQuery = "select distinct " + prefixedColumns("geo") + fromClause;

    private static final String countQuery = "select count(*)" + fromClause;

    /**
     * Arguments are bound in order: bridge id, enter flag, leave flag.
     */
    private static final String bridgeEnterLeaveQuery = "select distinct " + prefixedColumns("geo") +
                                                        " from GEOFENCING_EVENT as geo join HUE_ITEM_EVENT event on event._id = geo.event_id where bridge_id = ? and on_enter = ? and on_leave = ?";

    /**
     * Lists every geofence whose event belongs to the bound bridge, whatever its enabled state or
     * flags.
     */
    private static final String bridgeQuery = "select distinct " + prefixedColumns("geo") +
                                              " from GEOFENCING_EVENT as geo join HUE_ITEM_EVENT event on event._id = geo.event_id where event.bridge_id = ?";

    // Builds a comma-separated list of all columns qualified with the given table alias.
    private static String prefixedColumns(final String prefix) {
        final StringBuilder buffer = new StringBuilder();
        for (final String col : COLUMNS) {
            buffer.append(prefix + '.' + col);
            // Compares each name with the last entry by value, which works because the column
            // names are unique. For example, prefix geo gives geo._id, geo.longitude, ...,
            // geo.request_id.
            if (!COLUMNS[COLUMNS.length - 1].equals(col)) {
                buffer.append(", ");
            }

        }
        return buffer.toString();
    }

    /**
     * Returns an empty list when the bridge has no geofences. The query uses distinct, as
     * findAllEnabled does.
     */
    public final List<GeoFencingEvent> findAllByBridgeId(final long bridgeId) {
        final List<GeoFencingEvent> theList = new LinkedList<GeoFencingEvent>();
        final Cursor theCursor = this.database.rawQuery(bridgeQuery, new String[] { String.valueOf(bridgeId) });

        if (theCursor.moveToFirst()) {
            while (!theCursor.isAfterLast()) {
                theList.add(fromCursor(theCursor));
                theCursor.moveToNext();
            }
        }

        theCursor.close();

        return theList;

    }
}
