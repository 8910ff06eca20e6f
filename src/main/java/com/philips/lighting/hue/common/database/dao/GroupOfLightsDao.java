/*
 * Saves and loads light group rows in GROUP_OF_LIGHTS, mapping LightGroup fields to four columns
 * that both directions use by the same names.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.pojos.LightGroup;

public final class GroupOfLightsDao extends BaseTable {
    private static final String[] COLUMNS = new String[] { "_id", "name", "huegroupid", "light_state_id" };

    public GroupOfLightsDao(final SQLiteDatabase theGroupDbOpenHelper) {
        super(theGroupDbOpenHelper);
    }

    /**
     * Only a positive id counts as an existing row and is updated in place. A null, zero or
     * negative id goes through replace in a transaction, and the row id from replace is returned.
     */
    public final long save(final LightGroup theLightGroup) {
        final long theGroupId;

        if (theLightGroup.getId() != null && theLightGroup.getId() > 0) {

            theGroupId = theLightGroup.getId();

            updateById(theLightGroup.getId(), toContentValues(theLightGroup));

        } else {

            this.database.beginTransaction();
            theGroupId = this.database.replace("GROUP_OF_LIGHTS", null, toContentValues(theLightGroup));
            this.database.setTransactionSuccessful();
            this.database.endTransaction();

        }

        return theGroupId;
    }

    /**
     * Returns null when no row has the id. A null huegroupid stays null instead of becoming 0, and
     * the other columns are read by their position in COLUMNS.
     */
    public final LightGroup findById(final long theGroupId) {
        final Cursor theCursor = this.database.query("GROUP_OF_LIGHTS", COLUMNS, "_id = " + theGroupId, null, null, null, null);
        LightGroup theLightGroup = null;

        if (theCursor.moveToFirst()) {
            theLightGroup = new LightGroup();
            theLightGroup.setId(Long.valueOf(theCursor.getLong(0)));
            theLightGroup.name = theCursor.getString(1);
            theLightGroup.setHueGroupId(!theCursor.isNull(2) ? Integer.valueOf(theCursor.getInt(2)) : null);
            theLightGroup.setLightStateId(Long.valueOf(theCursor.getLong(3)));
        }

        theCursor.close();

        return theLightGroup;
    }

    @Override
    protected final String getTableName() {
        return "GROUP_OF_LIGHTS";
    }

    /**
     * The id is put as _id whatever its value, so the insert path in save passes it to replace as
     * given.
     */
    private static ContentValues toContentValues(final LightGroup theLightGroup) {
        final ContentValues theValues = new ContentValues();

        theValues.put("_id", theLightGroup.getId());
        theValues.put("name", theLightGroup.name);
        theValues.put("huegroupid", theLightGroup.getHueGroupId());
        theValues.put("light_state_id", theLightGroup.getLightStateId());

        return theValues;
    }
}
