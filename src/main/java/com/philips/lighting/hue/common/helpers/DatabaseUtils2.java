/*
 * Static SQLite helpers for building column lists, dropping and renaming tables, and checking ids.
 */
package com.philips.lighting.hue.common.helpers;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseUtils2 {

    public static String joinStrings(final String[] strings) {
        return joinStringsWithPrefix(strings, null);
    }

    /**
     * Prefixes each entry with prefix and a dot when prefix is non-null and non-empty: {"a", "b"}
     * with "t" gives "t.a, t.b". The array must not be empty, because deleting the last two
     * characters of an empty builder throws.
     */
    public static String joinStringsWithPrefix(final String[] strings, final String prefix) {
        final StringBuilder joined = new StringBuilder();
        for (final String string : strings) {
            if (prefix != null && !prefix.equals("")) {
                joined.append(prefix).append('.');
            }
            joined.append(string).append(", ");
        }
        final int trailingLength = joined.length();
        joined.delete(trailingLength - 2, trailingLength); // remove the trailing ", "
        return joined.toString();
    }

    /**
     * Replaces tableTo with tableFrom by dropping any existing tableTo and then renaming.
     * Foreign-key enforcement is left ON afterwards, whatever it was before. Both names go into
     * the SQL unquoted.
     */
    public static void renameTable(final SQLiteDatabase db, final String tableTo, final String tableFrom) {

        final String disableForeignKeys = "PRAGMA foreign_keys=OFF;";
        db.execSQL(disableForeignKeys);
        dropTable(db, tableTo);
        db.execSQL("ALTER TABLE " + tableFrom + " RENAME TO " + tableTo);
        final String enableForeignKeys = "PRAGMA foreign_keys=ON;";
        db.execSQL(enableForeignKeys);
    }

    public static void setForeignKeysEnabled(final SQLiteDatabase db, final Boolean enabled) {
        final String sql = "PRAGMA foreign_keys="
                + (enabled ? "ON" : "OFF")
                + ";";
        db.execSQL(sql);
    }

    public static void dropTable(final SQLiteDatabase db, final String tableToDrop) {
        db.execSQL("DROP TABLE IF EXISTS " + tableToDrop);
    }

    /**
     * Only null and -1 count as invalid; 0 and other negative values pass.
     */
    public static boolean isValidId(final Long id) {
        return (id != null && !id.equals(-1L));
    }
}
