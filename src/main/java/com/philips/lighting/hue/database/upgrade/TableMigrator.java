/*
 * Bundles what DatabaseHelper's version 3 step needs. runMigration runs a raw SQL script,
 * replaceTable swaps a temp table in for the original, and the column arrays name what is copied
 * between them.
 */
package com.philips.lighting.hue.database.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.database.SQLiteOpenDatabaseHelper;

public final class TableMigrator {

    public final SQLiteOpenDatabaseHelper helper;
    public final SQLiteDatabase database;
    public final Context context;
    /**
     * True only when the upgrade targets version 6 or higher. It gates assigning a bridge id to
     * migrated scenes.
     */
    public final boolean hasBridgeIdColumn;
    public final String[] sceneColumns = new String[] { "_id", "scene_type", "title", "default_scene_id", "portal_scene", "marked_for_deletion", "changes_for_portal", "last_updated",
            "changes_for_portal_image", "image_last_updated" };
    /**
     * Only these three page columns are copied into PAGE_TEMP.
     */
    public final String[] pageColumns = new String[] { "_id", "title", "page_number" };

    public TableMigrator(final SQLiteOpenDatabaseHelper helper, final SQLiteDatabase database, final Context context, final boolean hasBridgeIdColumn) {
        this.helper = helper;
        this.database = database;

        this.context = context;
        this.hasBridgeIdColumn = hasBridgeIdColumn;
    }

    public final void replaceTable(final String table, final String tempTable) {
        // Foreign keys are off while the old table is dropped and the temp table renamed, so rows
        // elsewhere that reference the old table do not act on the drop. They are turned back on
        // afterwards, matching what onOpen sets.
        setForeignKeys(Boolean.valueOf(false));
        database.execSQL("DROP TABLE IF EXISTS " + table);
        database.execSQL("ALTER TABLE " + tempTable + " RENAME TO " + table);
        setForeignKeys(Boolean.valueOf(true));
    }

    public final void runMigration(int resId) {
        helper.executeScript(database, resId);
    }

    private void setForeignKeys(final Boolean enable) {
        database.execSQL(
                new StringBuilder("PRAGMA foreign_keys=").append(enable.booleanValue() ? "ON" : "OFF").append(";").toString());
    }
}
