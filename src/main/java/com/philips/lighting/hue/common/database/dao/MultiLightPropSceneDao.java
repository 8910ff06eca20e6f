/*
 * Keeps MULTI_LIGHT_PROP_SCENE rows, each linking a multi light and a scene to a
 * MULTI_LIGHT_PROPERTIES row, and carries them as TimeOfDay objects. Reads go through
 * readMultiLightPropScene by column position. save updates when DatabaseUtils2 accepts the id and
 * otherwise inserts. delete also removes the linked properties row through the
 * MultiLightPropertiesDao held by DatabaseManager.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.helpers.DatabaseUtils2;
import com.philips.lighting.hue.common.pojos.TimeOfDay;

import java.util.LinkedList;
import java.util.List;

public final class MultiLightPropSceneDao extends BaseTable {
    private static final String[] COLUMNS = { "_id", "multi_light_id", "multi_light_prop_id", "scene_id" };

    public MultiLightPropSceneDao(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Returns null when the pair has no row, and only the first row when several match.
     */
    public TimeOfDay getByMultiLightAndScene(long multiLightId, long sceneId) {
        String selection = "multi_light_id = " + multiLightId + " and scene_id = " + sceneId;

        // Execute query
        Cursor c = database.query(getTableName(), COLUMNS, selection, null, null, null, null);
        TimeOfDay mlps = null;
        if (c.moveToFirst()) {
            mlps = readMultiLightPropScene(c);
        }
        c.close();

        return mlps;
    }

    public long save(TimeOfDay multiLightPropScene) {
        long id;
        // The id returned is the existing one on update or the one from replace on insert; the
        // passed object's id field is left as it was.
        if (DatabaseUtils2.isValidId(multiLightPropScene.id)) {
            id = multiLightPropScene.id;
            updateById(multiLightPropScene.id, toContentValues(multiLightPropScene));
        } else {
            database.beginTransaction();
            id = database.replace(getTableName(), null, toContentValues(multiLightPropScene));
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return id;
    }

    private static ContentValues toContentValues(TimeOfDay multiLightPropScene) {
        ContentValues values = new ContentValues();
        // A null or -1 id is written as NULL rather than as -1, so replace never stores a row
        // under _id -1.
        values.put("_id", ((multiLightPropScene.id == null) || (multiLightPropScene.id == -1)) ? null : multiLightPropScene.id);
        values.put("multi_light_id", multiLightPropScene.multiLightId);
        values.put("multi_light_prop_id", multiLightPropScene.multiLightPropId);
        values.put("scene_id", multiLightPropScene.sceneId);
        return values;
    }

    public List getBySceneId(Long sceneId) {
        List multiLightPropSceneList = new LinkedList();
        // Select * maps by position, so the table must declare its columns in COLUMNS order for
        // readMultiLightPropScene to fill the right fields.
        String sql = "select * from MULTI_LIGHT_PROP_SCENE where scene_id = ?";
        Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(sceneId) });
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    multiLightPropSceneList.add(readMultiLightPropScene(cursor));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return multiLightPropSceneList;
    }

    private static TimeOfDay readMultiLightPropScene(Cursor c) {
        TimeOfDay pojo = new TimeOfDay();
        pojo.id = c.getLong(0);
        pojo.multiLightId = c.getLong(1);
        pojo.multiLightPropId = c.getLong(2);
        pojo.sceneId = c.getLong(3);
        return pojo;
    }

    /**
     * The link row goes first, then the properties row it pointed to, using the multiLightPropId
     * held by the passed object rather than one read from the database.
     */
    public void delete(TimeOfDay lightSceneTimer) {
        deleteById(lightSceneTimer.id);
        DatabaseManager.getInstance().getMultiLightPropertiesDao().deleteById(lightSceneTimer.multiLightPropId);
    }

    @Override
    protected String getTableName() {
        return "MULTI_LIGHT_PROP_SCENE";
    }
}
