/*
 * Maintains LIGHT_STATE_LIGHTS, where each row ties a light id, a light state id and a scene id
 * together. save updates a row that has an id and otherwise inserts one in a transaction. The
 * lookups select by light, by scene, or by all three ids, and every row is mapped by
 * readLightStateLights, which reads columns by position in COLUMNS order.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.pojos.LightStateLights;

import java.util.LinkedList;
import java.util.List;

public final class LightStateLightsDao extends BaseTable {
    private static final String[] COLUMNS = { "_id", "light_id", "light_state_id", "scene_id" };

    /**
     * Built once at class load from the COLUMNS names, each prefixed with the lsl alias and joined
     * by commas: "lsl._id, lsl.light_id, lsl.light_state_id, lsl.scene_id " with a trailing space.
     */
    private static final String QUALIFIED_COLUMNS;
    static {
        StringBuilder cols = new StringBuilder();
        for (int i = 0; i < COLUMNS.length; i++) {
            String column = COLUMNS[i];
            cols.append("lsl." + column);
            // Only the last column is followed by a space instead of a comma, so text appended
            // after it needs no separator of its own.
            if (i != COLUMNS.length - 1) {
                cols.append(", ");
            } else {
                cols.append(' ');
            }
        }
        QUALIFIED_COLUMNS = cols.toString();
    }

    public LightStateLightsDao(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Unlike the other save methods in this package, nothing is returned, so a caller that inserts
     * must look the id up again, for example with findIdByAttributes.
     */
    public void save(LightStateLights lightStateLights) {
        if (lightStateLights.id != null) {
            updateById(lightStateLights.id, toContentValues(lightStateLights));
        } else {
            database.beginTransaction();
            database.replace(getTableName(), null, toContentValues(lightStateLights));
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Ids are concatenated into the selection, so a null lightId becomes "light_id = null", which
     * matches no row and gives an empty list.
     */
    public List getByLightId(Long lightId) {
        List lightStateLightsList = new LinkedList();
        Cursor cursor = database.query(getTableName(), COLUMNS, "light_id = " + lightId, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    lightStateLightsList.add(readLightStateLights(cursor));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lightStateLightsList;
    }

    public List getBySceneId(Long sceneId) {
        List lightStateLightsList = new LinkedList();
        // Select * returns the table's own column order, so readLightStateLights maps correctly
        // only if LIGHT_STATE_LIGHTS declares its columns in COLUMNS order.
        String sql = "select * from LIGHT_STATE_LIGHTS where scene_id = ?";
        Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(sceneId) });
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    lightStateLightsList.add(readLightStateLights(cursor));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lightStateLightsList;
    }

    /**
     * Returns the light_state_id of the first row for this light and scene, not that row's own
     * _id, or -1 when no row matches.
     */
    public long getIdByLightAndScene(Long lightId, Long sceneId) {
        Cursor cursor = database.query(getTableName(), COLUMNS, "light_id = " + lightId + " AND scene_id = " + sceneId, null, null, null, null);
        Long id = -1l;
        if (cursor.moveToFirst()) {
            id = readLightStateLights(cursor).lightStateId;
        }
        cursor.close();
        return id;
    }

    /**
     * Matches on all three ids and returns the first row's _id, or -1; this is how an inserted
     * row's id can be found after save.
     */
    public long findIdByAttributes(LightStateLights lightStateLights) {
        Cursor cursor = database.query(getTableName(), new String[] { "_id" }, "light_id = " + lightStateLights.lightId +
                                       " AND light_state_id = " + lightStateLights.lightStateId + " AND scene_id = " +
                                       lightStateLights.sceneId, null, null, null, null);
        long id = -1l;
        if (cursor.moveToFirst()) {
            id = cursor.getLong(0);
        }
        cursor.close();
        return id;
    }

    private static LightStateLights readLightStateLights(Cursor cursor) {
        LightStateLights lightStateLights = new LightStateLights();
        lightStateLights.id = cursor.getLong(0);
        lightStateLights.lightId = cursor.getLong(1);
        lightStateLights.lightStateId = cursor.getLong(2);
        lightStateLights.sceneId = cursor.getLong(3);
        return lightStateLights;
    }

    private static ContentValues toContentValues(LightStateLights lightStateLights) {
        ContentValues values = new ContentValues();
        values.put("_id", lightStateLights.id);
        values.put("light_id", lightStateLights.lightId);
        values.put("light_state_id", lightStateLights.lightStateId);
        values.put("scene_id", lightStateLights.sceneId);
        return values;
    }

    @Override
    protected String getTableName() {
        return "LIGHT_STATE_LIGHTS";
    }
}
