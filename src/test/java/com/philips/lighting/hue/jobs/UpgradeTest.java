package com.philips.lighting.hue.jobs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.HostsTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start after an update upgrades an older version's database and migrates the legacy preferences. */
public class UpgradeTest extends HostsTestBase {
    @Test
    public void startUpgradesTheDatabaseAndMigratesLegacyPrefs() throws Exception {
        // What version 9 of the app left: the bridge table keyed by MAC address, the MAC-keyed prefs,
        // and the SDK's legacy store with the bridge address and a token.
        SQLiteDatabase old = olderDatabaseWithMacBridge();
        old.setVersion(9);
        old.close();
        prefs().edit().putString("LastLocalConnectedBridgeMac", "00:17:88:00:00:01").commit();
        context().getSharedPreferences("CLSDKSTORAGE_123", Context.MODE_PRIVATE).edit()
                .putString("IPAddress", "127.0.0.1").putString("Token", "legacy-token").commit();

        launch();

        SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath("hue_database.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor bridges = db.rawQuery("SELECT bridge_id, name FROM BRIDGE WHERE _id = 1", null)) {
            assertEquals(10, db.getVersion());
            assertTrue(bridges.moveToFirst());
            assertEquals("001788FFFE000001", bridges.getString(0));
            assertEquals("Living room bridge", bridges.getString(1));
        } finally {
            db.close();
        }
        assertEquals("001788FFFE000001", prefs().getString("LastLocalConnectedBridgeIdentifier", null));
        assertFalse(prefs().contains("LastLocalConnectedBridgeMac"));
        assertEquals("127.0.0.1", prefs().getString("LastLocalConnectedBridgeIp", null));
        assertEquals("legacy-token", prefs().getString("DecryptedPortalSDKToken", null));
        assertEquals("", context().getSharedPreferences("CLSDKSTORAGE_123", Context.MODE_PRIVATE).getString("IPAddress", null));
    }
}
