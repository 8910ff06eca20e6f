/*
 * Persists LightState rows in LIGHT_STATE and reads one back by _id. save picks update or insert
 * from whether the state already has a sequence number. toContentValues writes enum fields as
 * ordinals, and getLightStateById reads columns by position in STATE_COLUMNS order and turns the
 * ordinals back into indices.
 */
package com.philips.lighting.hue.common.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.common.pojos.LightState;

public final class LightStateDao extends BaseTable {
    /**
     * getLightStateById reads by position in this array, so reordering it shifts every index
     * there; index 0 is _id, 6 is effect and 11 is transition_time.
     */
    private static final String[] STATE_COLUMNS = { "_id", "hue", "saturation", "brightness", "color_temperature", "is_on", "effect", "alert", "x_loc", "y_loc", "color_mode", "transition_time" };

    public LightStateDao(SQLiteDatabase database) {
        super(database);
    }

    public long save(LightState lightState) {
        long id;
        // Any non-null sequence number, even 0 or negative, is treated as an existing row and
        // updated; only null inserts, and then the id comes from replace.
        if (lightState.getSequenceNumber() != null) {
            id = lightState.getSequenceNumber();
            updateById(lightState.getSequenceNumber(), toContentValues(lightState));
        } else {
            database.beginTransaction();
            id = database.replace(getTableName(), null, toContentValues(lightState));
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return id;
    }

    public LightState getLightStateById(long id) {
        LightState state = null;
        Cursor cursor = database.query(getTableName(), STATE_COLUMNS, "_id = " + id, null, null, null, null);
        if (cursor.moveToFirst()) {
            state = new LightState();
            state.setSequenceNumber(cursor.getLong(0));
            state.setHue(cursor.isNull(1) ? null : cursor.getInt(1));
            state.setSaturation(cursor.isNull(2) ? null : cursor.getInt(2));
            state.setBrightness(cursor.isNull(3) ? null : cursor.getInt(3));
            state.setBaseColorTemperature(cursor.isNull(4) ? null : cursor.getInt(4));
            // is_on is written from getOn and read back as true only when the stored integer is
            // exactly 1.
            state.setOn(cursor.getInt(5) == 1);
            // Effect and alert count as set only when positive, so a stored ordinal 2 gives index
            // 2 while a stored ordinal 0 comes back as null.
            state.setEffectIndex(cursor.getInt(6) > 0 ? cursor.getInt(6) : null);
            state.setAlertModeIndex(cursor.getInt(7) > 0 ? cursor.getInt(7) : null);
            state.setX(cursor.isNull(8) ? null : cursor.getFloat(8));
            state.setY(cursor.isNull(9) ? null : cursor.getFloat(9));
            state.setColorModeIndex(cursor.isNull(10) ? null : cursor.getInt(10));
            state.setTransitionTime(cursor.isNull(11) ? null : cursor.getInt(11));
        }
        cursor.close();
        return state;
    }

    private static ContentValues toContentValues(LightState lightState) {
        ContentValues values = new ContentValues();
        values.put("_id", lightState.getSequenceNumber());
        values.put("hue", lightState.getHue());
        values.put("saturation", lightState.getSaturation());
        values.put("brightness", lightState.getBrightness());
        values.put("color_temperature", lightState.getBaseColorTemperature());
        values.put("is_on", lightState.getOn());
        // Enum fields are stored by ordinal, or NULL when unset, so reordering those enums changes
        // the meaning of rows already stored.
        values.put("effect", lightState.getEffect() != null ? lightState.getEffect().ordinal() : null);
        values.put("alert", lightState.getAlertMode() != null ? lightState.getAlertMode().ordinal() : null);
        values.put("x_loc", lightState.getX());
        values.put("y_loc", lightState.getY());
        values.put("color_mode", lightState.getColorMode() != null ? lightState.getColorMode().ordinal() : null);
        values.put("transition_time", lightState.getTransitionTime());
        return values;
    }

    @Override
    protected String getTableName() {
        return "LIGHT_STATE";
    }
}
