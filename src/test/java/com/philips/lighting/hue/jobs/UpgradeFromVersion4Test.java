package com.philips.lighting.hue.jobs;

import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.HostsTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** From an older version, the start upgrades a version 4 database through the version 5 step and keeps its events. */
public class UpgradeFromVersion4Test extends HostsTestBase {
    @Test
    public void startUpgradesADatabaseOfVersion4AndKeepsItsEvents() throws Exception {
        // What version 4 left (the bridge table keyed by MAC address), with an event on a scene.
        SQLiteDatabase old = olderDatabaseWithMacBridge();
        old.execSQL("INSERT INTO SCENE_ABSTRACT (_id, title, bridge_id) VALUES (7, 'Evening', 1)");
        old.execSQL("INSERT INTO HUE_ITEM_EVENT (_id, event_type, scene_id, bridge_id) VALUES (3, 1, 7, 1)");
        old.setVersion(4);
        old.close();

        launch();

        waitFor("the upgraded database", () -> "10".equals(query("pragma user_version")));
        assertEquals("7", query("select scene_id from HUE_ITEM_EVENT where _id = 3"));
    }
}
