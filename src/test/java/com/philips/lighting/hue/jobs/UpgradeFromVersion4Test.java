package com.philips.lighting.hue.jobs;

import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.HostsTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J31 from an older version: the start upgrades a version 4 database through the version 5 step and keeps its events. */
public class UpgradeFromVersion4Test extends HostsTestBase {
    @Test
    public void startUpgradesADatabaseOfVersion4AndKeepsItsEvents() throws Exception {
        // What version 4 left (the bridge table keyed by MAC address), with an event on a scene.
        SQLiteDatabase old = olderDatabase();
        old.execSQL("DROP TABLE BRIDGE");
        old.execSQL("CREATE TABLE BRIDGE (_id INTEGER PRIMARY KEY AUTOINCREMENT, sw_version TEXT, zigbee_channel INTEGER, name TEXT, ip_address TEXT, mac_address TEXT)");
        old.execSQL("INSERT INTO BRIDGE VALUES (?, ?, ?, ?, ?, ?)", new Object[] {1, "01041302", 11, "Living room bridge", "127.0.0.1", "00:17:88:00:00:01"});
        old.execSQL("INSERT INTO SCENE_ABSTRACT (_id, title, bridge_id) VALUES (7, 'Evening', 1)");
        old.execSQL("INSERT INTO HUE_ITEM_EVENT (_id, event_type, scene_id, bridge_id) VALUES (3, 1, 7, 1)");
        old.setVersion(4);
        old.close();

        launch();

        waitFor("the upgraded database", () -> "10".equals(query("pragma user_version")));
        assertEquals("7", query("select scene_id from HUE_ITEM_EVENT where _id = 3"));
    }
}
