package com.philips.lighting.hue.jobs;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9: a scene from a preset photo, cropped; its colour pickers give the lights their states, and it is saved with the photo. */
public class PhotoSceneTest extends HostsTestBase {

    @Test
    public void presetPhotoSceneGivesTheLightsThePickedStates() throws Exception {
        HueContentActivity activity = launchConnected();

        // Dashboard menu -> photo -> a preset image (the last tile is always a preset) -> use the crop.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_photo));
        idle();
        GridView presets = find(activity.getWindow().getDecorView(), GridView.class);
        presets.getChildAt(presets.getChildCount() - 1).performClick();
        idle();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.use_crop));
        idle();

        // The screen shows its first frame: the picker view places each lamp's picker as it draws
        // (Robolectric draws no frame by itself).
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();

        assertTrue(shadowOf(activity).clickMenuItem(R.id.save_scene));
        idle();
        Dialog name = ShadowDialog.getLatestDialog();
        find(name.getWindow().getDecorView(), EditText.class).setText("Photo");
        name.findViewById(android.R.id.button1).performClick();
        waitFor("the saved scene", () -> row("select _id from SCENE_ABSTRACT where title='Photo'") != null);
        String id = row("select _id from SCENE_ABSTRACT where title='Photo'");

        // The scene keeps the cropped picture, and each of the three colour lamps has its picker's place on an area.
        assertTrue(new File(context().getFilesDir(), row("select image from NORMAL_SCENE where scene_id=" + id)).exists());
        String states = " from LIGHT_STATE_LIGHTS l join LIGHT_STATE s on s._id=l.light_state_id join LIGHT li on li._id=l.light_id"
                + " join COLOR_PICKER_PROPERTIES c on c.light_state_id=s._id where l.scene_id=" + id;
        assertEquals("3", row("select count(*)" + states + " and c.area_type > 0"));

        // The state picked for the living room is what its light shows.
        String[] picked = row("select s.is_on, s.brightness, ifnull(s.color_temperature, '')" + states + " and li.hue_light_id='1'").split("\\|", -1);
        waitFor("the picked state on the light", () -> {
            JSONObject light = bridgeResource("lights/1/state");
            return light.optBoolean("on") == picked[0].equals("1")
                    && (!light.optBoolean("on") || (String.valueOf(light.optInt("bri")).equals(picked[1])
                    && (picked[2].isEmpty() || String.valueOf(light.optInt("ct")).equals(picked[2]))));
        });
    }

    /** The first row of the query, its columns joined by "|", or null. */
    private String row(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath("hue_database.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, null)) {
            if (!c.moveToFirst()) return null;
            StringBuilder out = new StringBuilder(String.valueOf(c.getString(0)));
            for (int i = 1; i < c.getColumnCount(); i++) out.append('|').append(c.getString(i));
            return out.toString();
        } finally {
            db.close();
        }
    }
}
