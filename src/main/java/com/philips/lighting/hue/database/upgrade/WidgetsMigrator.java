/*
 * Carries the helper and database for DatabaseHelper's version 4 step, which creates the widgets
 * table through them.
 */
package com.philips.lighting.hue.database.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.database.SQLiteOpenDatabaseHelper;

public final class WidgetsMigrator {

    public final SQLiteOpenDatabaseHelper helper;

    public final SQLiteDatabase database;

    public WidgetsMigrator(final SQLiteOpenDatabaseHelper helper, final SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

}
