/*
 * Stores LightRecipe rows in LIGHT_RECIPE and reads one back per scene; save inserts or replaces a
 * whole row in one transaction, and getRecipeBySceneId maps the first row matching a scene id onto
 * a fresh LightRecipe.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.pojos.LightRecipe;

public final class LightRecipeDao extends BaseTable {
    private static final String[] RECIPE_COLUMNS = { "_id", "light_recipe_type", "scene_id"};

    public LightRecipeDao(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Always goes through replace, so an existing row with the same _id is overwritten; the
     * returned id is the one replace reports.
     */
    public long save(LightRecipe aLightRecipe) {
        long id;
        database.beginTransaction();
        id = database.replace(getTableName(), null, toContentValues(aLightRecipe));
        database.setTransactionSuccessful();
        database.endTransaction();
        return id;
    }

    /**
     * Never returns null: with no matching row the caller gets an empty LightRecipe, and only the
     * first matching row is read.
     */
    public LightRecipe getRecipeBySceneId(long scenId) {
        LightRecipe lightRecipe = new LightRecipe();
        Cursor cursor = database.query(getTableName(), RECIPE_COLUMNS, "scene_id = " + scenId, null, null, null, null);
        if (cursor.moveToFirst()) {
            lightRecipe = new LightRecipe();
            lightRecipe.setSequenceNumber(cursor.getLong(0));
            lightRecipe.setMoodFromOrdinal(cursor.isNull(1) ? null : cursor.getInt(1));
            lightRecipe.setDuration(cursor.getLong(2));
        }
        cursor.close();
        return lightRecipe;
    }

    private static ContentValues toContentValues(LightRecipe aLightRecipe) {
        ContentValues values = new ContentValues();
        values.put("_id", aLightRecipe.getSequenceNumber());
        // getMood must not be null here, since ordinal() is called on it directly.
        values.put("light_recipe_type", aLightRecipe.getMood().ordinal());
        values.put("scene_id", aLightRecipe.getSequenceNumber());
        return values;
    }

    @Override
    protected String getTableName() {
        return "LIGHT_RECIPE";
    }
}
