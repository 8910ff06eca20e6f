package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.database.DatabaseVersion;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.wrappers.sdk.LightKind;

import java.util.LinkedList;
import java.util.List;

/**
 * The LIGHT table, as well as read and write data to it.
 */
public final class LightDao extends BaseTable {
    /**
     * The columns of the LIGHT table, including the 'light_role' column
     */
    private static final String[] LIGHT_COLUMNS = { "_id", "name", "model_id", "sw_version", "light_type", "hue_light_id", "bridge_id", "light_role" };
    /**
     * The columns of the LIGHT table for the legacy schema, which has no 'light_role' column
     */
    private static final String[] LIGHT_COLUMNS_LEGACY = { "_id", "name", "model_id", "sw_version", "light_type", "hue_light_id", "bridge_id" };

    public LightDao(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Rows with a positive sequence number are updated in place and that number is returned even
     * if no row matched. A null, zero or negative number counts as new and is inserted.
     */
    public final long save(Light aLight) {
        long id;
        if (aLight.getSequenceNumber() != null && aLight.getSequenceNumber() > 0) {
            id = aLight.getSequenceNumber();
            updateById(aLight.getSequenceNumber(), toContentValues(aLight));
        } else {
            // Clearing the number makes toContentValues put a null _id, so SQLite assigns a fresh
            // row id. replace() returns that id, or -1 if the write fails.
            aLight.setSequenceNumber(null);
            database.beginTransaction();
            id = database.replace(getTableName(), null, toContentValues(aLight));
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return id;
    }

    /**
     * Returns null when nothing matches. If several rows matched, the last one read would win. A
     * null id yields "_id = null", which SQL never treats as true, so the result is null.
     */
    public Light getLightById(Long id) {
        Light result = null;
        Cursor cursor = database.query(getTableName(), getColumns(), "_id = " + id, null, null, null, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                result = readLight(cursor);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return result;
    }

    /**
     *  Based on the version of the database we will return the correct array of columns,
     *  since the legacy schema has no light_role column.
     */
    private static String[] getColumns() {
        return DatabaseVersion.getInstance().isVersionBelow8() ? LIGHT_COLUMNS_LEGACY : LIGHT_COLUMNS;
    }

    /**
     * Returns -1 when no row matches, never null. A null uniqueId puts a bare "null" into the
     * clause, and "hue_light_id = null" matches no row.
     */
    public Long getLightIdByHueLightAndBridge(String uniqueId, Long groupId) {
        Cursor c = database.query(getTableName(),
                                  new String[] { "_id" },
                                  "hue_light_id =  " + (uniqueId != null ? DatabaseUtils.sqlEscapeString(uniqueId) : null)
                                    + " AND bridge_id =  " + groupId,
                                  null,
                                  null,
                                  null,
                                  null);
        long val = -1L;
        if (c.moveToFirst()) {
            val = c.getLong(0);
        }
        c.close();
        return val;
    }

    /**
     * The columns are compared with the same getters toContentValues writes them from; for
     * example, model_id holds getModelId(). The selection names light_role, so it applies to the
     * newer schema only. Returns the first matching _id, or -1.
     */
    public long findIdByAttributes(Light light) {
        String selection = "model_id =  " + DatabaseUtils.sqlEscapeString(light.getModelId())
                + " AND light_type =  " + light.getType().ordinal()
                + " AND hue_light_id =  " + DatabaseUtils.sqlEscapeString(light.getUniqueId())
                + " AND bridge_id =  " + light.getGroupId()
                + " AND light_role = " + light.getLightKind().ordinal();

        // Execute query
        Cursor c = database.query(getTableName(), new String[] { "_id" }, selection, null, null, null, null);
        // Get row id
        long id = -1L;
        if (c.moveToFirst()) {
            id = c.getLong(0);
        }
        c.close();
        return id;
    }

    /**
     * Matches only on hue light id and bridge. Returns the first matching _id, or -1 when there is
     * none.
     */
    public long findIdByHueLightAndBridge(Light light) {
        String selection = "hue_light_id =  " + DatabaseUtils.sqlEscapeString(light.getUniqueId())
                + " AND bridge_id =  " + light.getGroupId();

        // Execute query
        Cursor c = database.query(getTableName(), new String[] { "_id" }, selection, null, null, null, null);
        // Get row id
        long id = -1L;
        if (c.moveToFirst()) {
            id = c.getLong(0);
        }
        c.close();
        return id;
    }

    /**
     * aQuery is a raw WHERE clause, and null selects every row. The result is an empty list when
     * nothing matches. Row order is not defined, since no ORDER BY is given.
     */
    private List queryLights(String aQuery) {
        List aLightList = new LinkedList();
        Cursor cursor = database.query(getTableName(), getColumns(), aQuery, null, null, null, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                aLightList.add(readLight(cursor));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return aLightList;
    }

    public List getLightsByBridgeId(long someBridgeId) {
        return queryLights("bridge_id =  " + someBridgeId);
    }

    /**
     * Cursor positions follow the array from getColumns(). Index 7 exists only when the newer
     * schema's columns were queried.
     */
    private static Light readLight(Cursor cursor) {
        Light light;
        if (DatabaseVersion.getInstance().isVersionBelow8()) {
            // The legacy schema stores no light role, so only plain lights are created
            light = new Light();
        } else {
            // Otherwise we create the kind indicated by the 8th value in the cursor.
            int lightKindIndex = 7; // light_role is placed at the end of the cursor, see LIGHT_COLUMNS
            // A NULL role is read as ordinal 0. Because roles are stored as ordinals, reordering
            // LightKind changes the meaning of existing rows. A stored value of
            // LightKind.values().length or more throws ArrayIndexOutOfBoundsException.
            int orderValue = cursor.isNull(lightKindIndex) ? 0 : cursor.getInt(lightKindIndex);
            LightKind lightKind = LightKind.values()[orderValue];

            switch (lightKind) {
                case NORMAL_LIGHT:
                    light = new Light();
                    break;
                case MULTI_LIGHT:
                    light = new MultiLight();
                    break;
                case MULTI_LIGHT_SOURCE:
                    light = new MultiLightSource();
                    break;
                default:
                    light = null;
                    break;
            }
        }

        light.setSequenceNumber(cursor.getLong(0));
        light.setName(cursor.getString(1));
        light.setModelId(cursor.getString(2));
        light.setSoftwareVersion(cursor.getString(3));
        // A NULL light_type is passed on as null rather than as ordinal 0.
        light.setTypeFromOrdinal(cursor.isNull(4) ? null : cursor.getInt(4));
        light.setUniqueId(cursor.getString(5));
        light.setGroupId(cursor.getLong(6));
        return light;
    }

    /**
     * Enums are stored as ordinals, and getType() and getLightKind() must not be null. The column
     * order here need not match LIGHT_COLUMNS because values are keyed by name.
     */
    private static ContentValues toContentValues(Light aLight) {
        ContentValues values = new ContentValues();
        values.put("_id", aLight.getSequenceNumber());
        values.put("name", aLight.getName());
        values.put("model_id", aLight.getModelId());
        values.put("sw_version", aLight.getSoftwareVersion());
        values.put("light_type", aLight.getType().ordinal());
        values.put("hue_light_id", aLight.getUniqueId());
        values.put("bridge_id", aLight.getGroupId());
        if (!DatabaseVersion.getInstance().isVersionBelow8()) {
            // Only the newer schema has the light_role column
            values.put("light_role", aLight.getLightKind().ordinal());
        }
        return values;
    }

    @Override
    protected String getTableName() {
        return "LIGHT";
    }
}
