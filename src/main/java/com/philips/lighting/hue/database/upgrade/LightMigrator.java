/*
 * Carries the helper, the database and the seven LIGHT columns that DatabaseHelper's version 7
 * step copies into LIGHT_TEMP. It runs no SQL itself.
 */
package com.philips.lighting.hue.database.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.database.SQLiteOpenDatabaseHelper;

public final class LightMigrator {

    public final String[] columns = new String[] { "_id", "name", "model_id", "sw_version", "light_type", "hue_light_id", "bridge_id" };
    public final SQLiteOpenDatabaseHelper helper;
    public final SQLiteDatabase database;

    public LightMigrator(final SQLiteOpenDatabaseHelper helper, final SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }
}
