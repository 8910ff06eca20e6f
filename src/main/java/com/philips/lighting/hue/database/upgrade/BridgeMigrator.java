/*
 * Upgrades stored bridge data from colon-separated MAC addresses to identifiers built by
 * formatBridgeMac. migrate copies each BRIDGE row into TEMP_BRIDGE, storing the converted MAC as
 * bridge_id. It then drops BRIDGE and renames TEMP_BRIDGE to take its place, with foreign keys
 * switched off around the swap. Finally it calls migrateSettings, which moves per-bridge
 * preference keys from PreferencesStore into AppSettings under the converted identifier and
 * deletes the old keys.
 */
package com.philips.lighting.hue.database.upgrade;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.database.SQLiteOpenDatabaseHelper;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.settings2.PreferencesStore;

import java.util.Map;

public final class BridgeMigrator
{
    /**
     * migrate reads the cursor by position, so indexes 0 to 5 must follow this order; mac_address
     * at index 5 is the only column that gets converted.
     */
    private static final String[] BRIDGE_COLUMNS = new String[] { "_id", "sw_version",
            "zigbee_channel", "name", "ip_address", "mac_address" };

    private final SQLiteOpenDatabaseHelper helper;

    private final SQLiteDatabase database;

    private final Context context;

    public BridgeMigrator(final SQLiteOpenDatabaseHelper helper, final SQLiteDatabase database, final Context context)
    {
        this.helper = helper;
        this.database = database;
        this.context = context;
    }

    public final void migrate()
    {
        // The script creates TEMP_BRIDGE, and both the inserts and the later rename depend on it,
        // so it must run first.
        helper.executeScript(database, R.raw.hue_database_update_to_1_9_create_temp_bridge_table);
        setForeignKeys(false);

        final Cursor bridgesCursor = database.query("BRIDGE", BRIDGE_COLUMNS, null, null, null, null, null, null);
        // If BRIDGE is empty, moveToFirst is false and nothing is copied, but the drop and rename
        // still run and leave an empty BRIDGE.
        if (bridgesCursor.moveToFirst())
        {
            while (!bridgesCursor.isAfterLast())
            {
                final ContentValues cv = new ContentValues();

                cv.put("_id", bridgesCursor.getLong(0));
                cv.put("sw_version", bridgesCursor.getString(1));
                cv.put("zigbee_channel", bridgesCursor.getInt(2));
                cv.put("name", bridgesCursor.getString(3));
                cv.put("ip_address", bridgesCursor.getString(4));
                cv.put("bridge_id", formatBridgeMac(bridgesCursor.getString(5)));

                database.insert("TEMP_BRIDGE", null, cv);
                bridgesCursor.moveToNext();
            }
        }
        bridgesCursor.close();
        setForeignKeys(true);

        // With foreign keys on, SQLite's DROP TABLE first runs an implicit delete, which child
        // rows could block or cascade into, so checks stay off across the swap.
        setForeignKeys(false);
        database.execSQL("DROP TABLE IF EXISTS " + "BRIDGE");
        database.execSQL("ALTER TABLE " + "TEMP_BRIDGE" + " RENAME TO " + "BRIDGE");
        setForeignKeys(true);

        migrateSettings();
    }

    private void migrateSettings()
    {
        final PreferencesStore store = PreferencesStore.getInstance(context);
        AppSettings.getInstance(context);
        // Schedule attempts go through this instance of the prefs AppSettings class, while every
        // other setting uses static methods of the settings2 AppSettings.
        com.philips.lighting.hue.prefs.AppSettings settings = com.philips.lighting.hue.prefs.AppSettings.getInstance(context);

        for (Map.Entry<String, ?> entry : store.getAll().entrySet())
        {
            final String key = entry.getKey();
            // A key with no slash sets the last local bridge; otherwise the text before the first
            // slash is passed with the MAC, e.g. "a/LastLocalConnectedBridgeMac" passes "a".
            if (key.endsWith("LastLocalConnectedBridgeMac"))
            {
                final String mac = formatBridgeMac((String) entry.getValue());
                final String[] splitted = key.split("/");
                if (splitted.length == 1)
                {
                    AppSettings.setLastLocalBridgeIdentifier(mac);
                }
                else if (splitted.length > 1)
                {
                    AppSettings.setLastLocalConnection(mac, splitted[0]);
                }
                store.remove(key);
            }
            else if (key.startsWith("DefaultScenesGenerated") && key.split("DefaultScenesGenerated").length > 1)
            {
                final String mac = formatBridgeMac(key.split("DefaultScenesGenerated")[1]);
                store.remove(key);
                AppSettings.setDefaultScenesGenerated((Boolean) entry.getValue(), mac);
            }
            else if (key.endsWith("UserAcceptedSceneSharing") && key.split("UserAcceptedSceneSharing").length > 0)
            {
                final String mac = formatBridgeMac(key.split("UserAcceptedSceneSharing")[0]);
                store.remove(key);
                AppSettings.setUserAcceptedSceneSharing((Boolean) entry.getValue(), mac);
            }
            else if (key.startsWith("DefaultScenePositionsSet") && key.split("DefaultScenePositionsSet").length > 1)
            {
                final String mac = formatBridgeMac(key.split("DefaultScenePositionsSet")[1]);
                store.remove(key);
                AppSettings.setDefaultScenePositionsSet((Boolean) entry.getValue(), mac);
            }
            else if (key.startsWith("wasMigrationForBridgeMac_"))
            {
                final String mac = formatBridgeMac(key.split("wasMigrationForBridgeMac_")[1]);
                store.remove(key);
                AppSettings.wasMigrationForBridge(mac, (Integer) entry.getValue());
            }
            else if (key.contains("LastPortalConnectedBridgeMac"))
            {
                store.remove(key);
            }
            else if (key.startsWith("ScheduleMigrationAttempts"))
            {
                final String mac = formatBridgeMac(key.split("ScheduleMigrationAttempts")[1]);
                store.remove(key);
                settings.setScheduleMigrationAttempts((Integer) entry.getValue(), mac);
            }
        }
    }

    private void setForeignKeys(final Boolean enable)
    {
        database.execSQL("PRAGMA foreign_keys=" + (enable ? "ON" : "OFF") + ";");
    }

    private static String formatBridgeMac(final String mac)
    {
        String formatted = mac.replace(":", "");
        if (formatted.length() == 12)
        {
            formatted = formatted.substring(0, 6) + "FFFE" + formatted.substring(6, 12);
            return formatted.toUpperCase();
        }
        return mac;
    }
}
