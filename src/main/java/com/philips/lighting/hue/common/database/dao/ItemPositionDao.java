/*
 * Records where a scene sits on a page grid in ITEM_POSITIONS, using SchedulePair fields for each
 * row: id for _id, index for position, stateId for page_id and ownerId for scene_id. Lookups go by
 * scene, by position and page, or by all three values. A presence check joins PAGE to match a page
 * number within the current app configuration.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.pojos.SchedulePair;
import com.philips.lighting.hue.common.settings2.ConnectionListeners;

public final class ItemPositionDao extends BaseTable {
    private static final String[] COLUMNS = new String[] { "_id", "position", "page_id", "scene_id" };

    public ItemPositionDao(final SQLiteDatabase theItemPositionDbOpenHelper) {
        super(theItemPositionDbOpenHelper);
    }

    /**
     * An existing id is updated. Otherwise replace inserts the row and the new row id is written
     * back into theSchedulePair.id, so saving the same object a second time updates it instead of
     * inserting again.
     */
    public final long save(final SchedulePair theSchedulePair) {
        final long thePageItemPositionId;

        if (theSchedulePair.id != null) {

            thePageItemPositionId = theSchedulePair.id;

            updateById(theSchedulePair.id, toContentValues(theSchedulePair));

        } else {

            this.database.beginTransaction();
            thePageItemPositionId = this.database.replace("ITEM_POSITIONS", null, toContentValues(theSchedulePair));
            this.database.setTransactionSuccessful();
            this.database.endTransaction();

            theSchedulePair.id = thePageItemPositionId;

        }

        return thePageItemPositionId;
    }

    public final boolean hasPositionOnPage(final long theUserGridIndex, final long thePageNumber) {
        // Matches page_number through the PAGE join rather than page_id, and keeps only pages
        // whose app_config_id equals ConnectionListeners' lastLocalTime. Only the row count
        // matters, so the cursor is never moved.
        final Cursor theCursor = this.database.rawQuery("select pos._id from ITEM_POSITIONS pos  join PAGE p on p._id=pos.page_id where pos.position=? and p.page_number=? and p.app_config_id=?",
            new String[] { String.valueOf(theUserGridIndex), String.valueOf(thePageNumber), String.valueOf(ConnectionListeners.getInstance().lastLocalTime) });
        boolean toReturn = theCursor.getCount() > 0;
        theCursor.close();
        return toReturn;
    }

    public final long findSceneIdByPositionAndPage(final long theUsedGridIndex, final long theSelectedPageNumber) {
        // Unlike hasPositionOnPage, the page argument is compared directly with page_id.
        final String theRawSelectionQuery = "select scene_id from ITEM_POSITIONS where position = ? AND page_id = ?";

        final Cursor theCursor = this.database.rawQuery(theRawSelectionQuery, new String[] { String.valueOf(theUsedGridIndex), String.valueOf(theSelectedPageNumber) });
        // -1 means no scene sits at that position.
        long toReturn = -1;

        if (theCursor.moveToFirst()) {
            toReturn = theCursor.getLong(0);
        }

        theCursor.close();
        return toReturn;

    }

    /**
     * Returns the first row for the scene, or null. A null position stays null in index.
     */
    public final SchedulePair findBySceneId(final long theSceneId) {
        final Cursor theCursor = this.database.query("ITEM_POSITIONS", COLUMNS, "scene_id = " + theSceneId, null, null, null, null);
        SchedulePair theSchedulePair = null;

        if (theCursor.moveToFirst()) {
            theSchedulePair = new SchedulePair();
            theSchedulePair.id = theCursor.getLong(0);
            theSchedulePair.index = !theCursor.isNull(1) ? Integer.valueOf(theCursor.getInt(1)) : null;
            theSchedulePair.stateId = theCursor.getLong(2);
            theSchedulePair.ownerId = theCursor.getLong(3);
        }

        theCursor.close();

        return theSchedulePair;
    }

    /**
     * Returns the _id of the row matching position, page and scene, or -1 when there is none.
     */
    public final long findIdByValues(final SchedulePair theSchedulePair) {
        final Cursor theCursor = this.database.query("ITEM_POSITIONS", new String[] { "_id" },
            "position = " + theSchedulePair.index + " AND page_id = " + theSchedulePair.stateId + " AND scene_id = " + theSchedulePair.ownerId, null, null, null, null);
        long theIdentifier = -1;

        if (theCursor.moveToFirst()) {
            theIdentifier = theCursor.getLong(0);
        }

        theCursor.close();

        return theIdentifier;
    }

    @Override
    protected final String getTableName() {
        return "ITEM_POSITIONS";
    }

    private static ContentValues toContentValues(final SchedulePair theSchedulePair) {
        final ContentValues theValues = new ContentValues();

        theValues.put("_id", theSchedulePair.id);
        theValues.put("position", theSchedulePair.index);
        theValues.put("page_id", theSchedulePair.stateId);
        theValues.put("scene_id", theSchedulePair.ownerId);

        return theValues;
    }
}
