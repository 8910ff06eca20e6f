/*
 * Stores MultiLightProperties in MULTI_LIGHT_PROPERTIES and finds the one a scene uses for a multi
 * light by joining through MULTI_LIGHT_PROP_SCENE. Column names and the getters that fill them
 * differ, and save and the reader both rely on the pairing in toContentValues, for example
 * top_thumb_pos holding getX and is_swapped holding isSelected.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.helpers.DatabaseUtils2;
import com.philips.lighting.hue.common.pojos.MultiLightProperties;

public final class MultiLightPropertiesDao extends BaseTable {
    private static final String[] COLUMNS = { "_id", "theme_name", "top_thumb_pos", "bottom_thumb_pos", "is_swapped", "is_top_src_locked", "is_bottom_src_locked" };
    /**
     * The two placeholders are bound in order, the scene id first and the multi light id second.
     */
    private static final String SCENE_PROPERTIES_QUERY = "select " + DatabaseUtils2.joinStringsWithPrefix(COLUMNS, "props") +
                                                         " from MULTI_LIGHT_PROPERTIES props inner join MULTI_LIGHT_PROP_SCENE mlps on mlps.multi_light_prop_id = props._id where mlps.scene_id= ? and mlps.multi_light_id=?";

    public MultiLightPropertiesDao(SQLiteDatabase database) {
        super(database);
    }

    public long save(MultiLightProperties multiLightMix) {
        long id;
        if (DatabaseUtils2.isValidId(multiLightMix.getId())) {
            id = multiLightMix.getId();
            updateById(multiLightMix.getId(), toContentValues(multiLightMix));
        } else {
            // An id that DatabaseUtils2 rejects is cleared to null before toContentValues, so no
            // _id is written with the insert; the new id is only returned, not set on the object.
            multiLightMix.setId(null);
            database.beginTransaction();
            id = database.replace(getTableName(), null, toContentValues(multiLightMix));
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return id;
    }

    public MultiLightProperties getBySceneAndMultiLight(long multiLightId, long sceneId) {
        // Arguments go scene first to match the placeholder order, though the method takes the
        // multi light id first; swapping them would look up the wrong pair.
        Cursor cursor = database.rawQuery(SCENE_PROPERTIES_QUERY, new String[] { String.valueOf(sceneId), String.valueOf(multiLightId) });

        MultiLightProperties mlp = null;
        if (cursor.moveToFirst()) {
            mlp = new MultiLightProperties();
            mlp.setId(cursor.getLong(0));
            mlp.setName(cursor.getString(1));
            mlp.setX(cursor.getFloat(2));
            mlp.setY(cursor.getFloat(3));
            // Flags are stored from booleans and read back as true for any nonzero value.
            mlp.setSelected(cursor.getInt(4) != 0);
            mlp.setVisible(cursor.getInt(5) != 0);
            mlp.setEnabled(cursor.getInt(6) != 0);
        }

        cursor.close();

        return mlp;
    }

    private static ContentValues toContentValues(MultiLightProperties props) {
        ContentValues values = new ContentValues();
        values.put("_id", props.getId());
        values.put("theme_name", props.getName());
        values.put("top_thumb_pos", props.getX());
        values.put("bottom_thumb_pos", props.getY());
        values.put("is_swapped", props.isSelected());
        values.put("is_top_src_locked", props.isVisible());
        values.put("is_bottom_src_locked", props.isEnabled());
        return values;
    }

    @Override
    protected String getTableName() {
        return "MULTI_LIGHT_PROPERTIES";
    }
}
