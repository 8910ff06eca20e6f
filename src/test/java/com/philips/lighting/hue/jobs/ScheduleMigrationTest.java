/*
 * Builds a database in the older schema, holding one bridge, one event row and one alarm row, and
 * sets the update flag before the app starts. It then connects and checks that the alarm arrives
 * among the bridge's schedules with the expected UTC time and fade, and that the app's event table
 * is emptied. schedule() looks up a bridge schedule by name, and rows() counts a table's rows
 * through its own read-only connection.
 */
package com.philips.lighting.hue.jobs;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.HostsTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Iterator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Alarm migration: an alarm that version 1.3 kept in the app's own tables (its upgrade step leaves the flag
 * appUpdatedFrom1_3Version) goes to the bridge's schedules at the first connection after the update.
 */
public class ScheduleMigrationTest extends HostsTestBase {
    @Test
    public void oldAlarmMovesToTheBridgeAtTheFirstConnection() throws Exception {
        SQLiteDatabase old = olderDatabase();
        old.execSQL("INSERT INTO BRIDGE (_id, name, ip_address, bridge_id) VALUES (1, 'Stand-in bridge', '127.0.0.1', '001788FFFE000001')");
        // 6:30 on Monday and Wednesday (64 + 16) with 3 minutes fade (Duration ordinal 1), recalling Sunset, the
        // second scene that the first connection stores.
        old.execSQL("INSERT INTO HUE_ITEM_EVENT (_id, event_state, event_type, scene_id, bridge_id) VALUES (1, 0, 1, 2, 1)");
        old.execSQL("INSERT INTO SCHEDULE_EVENT (on_time, fade_on_time, repeat_days, name, description, switch_scene_on, event_id)"
                + " VALUES (390, 1, 80, 'Old alarm', 'old-alarm', 1, 1)");
        // The user version is the number an Android open helper compares with its own to decide
        // which upgrade steps to run, so the app treats this file as schema 10.
        old.setVersion(10);
        // Closed so the app opens the file alone when it launches.
        old.close();
        // commit writes synchronously, so the flag is on disk before launchConnected starts the
        // app.
        prefs().edit().putBoolean("appUpdatedFrom1_3Version", true).commit();

        launchConnected();
        waitFor("the old alarm on the bridge", () -> schedule("Old alarm") != null);
        JSONObject migrated = schedule("Old alarm");
        // 6:30 in UTC+1 is 05:30 UTC, and W080 carries the Monday-and-Wednesday mask 80 from the
        // row above.
        assertEquals("the bridge's UTC time of 6:30 in Amsterdam", "W080/T05:30:00", migrated.getString("time"));
        JSONObject scene = bridgeResource("scenes/" + migrated.getJSONObject("command").getJSONObject("body").getString("scene"));
        // 3 minutes is 180 seconds, which is 1800 in tenths.
        assertEquals("3 minutes fade in tenths of a second", 1800, scene.getInt("transitiontime"));
        waitFor("the old alarm gone from the app's tables", () -> rows("HUE_ITEM_EVENT") == 0);
    }

    /**
     * Returns the first schedule whose name matches, in the keys' iteration order, or null when
     * none does, which is what the wait above polls for.
     */
    private JSONObject schedule(String name) {
        JSONObject all = bridgeResource("schedules");
        for (Iterator<String> it = all.keys(); it.hasNext(); ) {
            JSONObject schedule = all.optJSONObject(it.next());
            if (name.equals(schedule.optString("name"))) return schedule;
        }
        return null;
    }

    private int rows(String table) {
        // Opens a fresh read-only connection on each call so the count reflects what the app has
        // committed.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath("hue_database.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // count(*) always yields exactly one row, so moveToFirst failing would mean the query
        // itself went wrong.
        try (Cursor count = db.rawQuery("SELECT count(*) FROM " + table, null)) {
            assertTrue(count.moveToFirst());
            return count.getInt(0);
        } finally {
            db.close();
        }
    }
}
