package com.philips.lighting.hue.jobs;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.appbackground.key.SceneBackgroundKey;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.layout.PickerPositioner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A scene from a preset photo, cropped; its colour pickers give the lights their states, and it is saved with the photo. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSceneTest extends HostsTestBase {

    @Test
    public void presetPhotoSceneGivesTheLightsThePickedStates() throws Exception {
        HueContentActivity activity = launchConnected();
        samePickerPlaces();

        // Dashboard menu -> photo -> a preset image (the last tile is always a preset) -> use the crop.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_photo));
        idle();
        GridView presets = find(activity.getWindow().getDecorView(), GridView.class);
        presets.getChildAt(presets.getChildCount() - 1).performClick();
        idle();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.use_crop));
        idle();

        // The screen shows its first frame: the picker view places each lamp's picker as it draws
        // (Robolectric draws no frame by itself), each on the photo or on the white strip at random.
        View screen = activity.getWindow().getDecorView();
        frame(screen);

        // The living room's picker is dragged onto the photo, to the corner farthest from the other pickers. A picker
        // placed at random near it may be taken instead (it goes to a corner too): then, a frame later, the drag is
        // done again, once more for each other picker at most (both may lie near it).
        ColorPickerView pickers = find(screen, ColorPickerView.class);
        boolean onPhoto = false;
        for (int i = 0; i < pickers.getPickers().size() && !onPhoto; i++) onPhoto = dragToFreeCorner(pickers, "Living room", CORNERS);
        assertTrue("the living room's picker on the photo", onPhoto);

        saveSceneAs(activity, "Photo");
        waitFor("the saved scene", () -> row("select _id from SCENE_ABSTRACT where title='Photo'") != null);
        String id = row("select _id from SCENE_ABSTRACT where title='Photo'");

        // The scene keeps the cropped picture, and each of the three colour lamps has its picker's place on an area.
        String image = row("select image from NORMAL_SCENE where scene_id=" + id);
        assertTrue(new File(context().getFilesDir(), image).exists());
        String states = " from LIGHT_STATE_LIGHTS l join LIGHT_STATE s on s._id=l.light_state_id join LIGHT li on li._id=l.light_id"
                + " join COLOR_PICKER_PROPERTIES c on c.light_state_id=s._id where l.scene_id=" + id;
        assertEquals("3", row("select count(*)" + states + " and c.area_type > 0"));

        // The living room takes the colour picked from the photo (a black or unread photo would switch it off),
        // and its light shows it.
        String[] picked = row("select c.area_type, s.is_on, s.brightness, s.x_loc, s.y_loc" + states + " and li.hue_light_id='1'").split("\\|");
        assertEquals("2|1", picked[0] + "|" + picked[1]);
        waitFor("the picked colour on the light", () -> {
            JSONObject light = bridgeResource("lights/1/state");
            JSONArray xy = light.optJSONArray("xy");
            return light.optBoolean("on") && String.valueOf(light.optInt("bri")).equals(picked[2])
                    && Math.abs(xy.optDouble(0) - Double.parseDouble(picked[3])) < 0.001 && Math.abs(xy.optDouble(1) - Double.parseDouble(picked[4])) < 0.001;
        });

        // Back on the dashboard, the new scene's photo is the app background.
        openDrawer(activity, "Scenes");
        waitFor("the photo as background", () -> activity.getCurrentState() instanceof SceneBackgroundKey
                && ((SceneBackgroundKey) activity.getCurrentState()).getId() == Long.parseLong(id) && activity.getDrawable() instanceof BitmapDrawable);
    }

    /** The corners of the photo, in percent of it. */
    static final PointF[] CORNERS = {new PointF(25, 25), new PointF(75, 25), new PointF(25, 75), new PointF(75, 75)};

    /** Drags the named picker to the freest of these corners of the photo; false when it is not there (another picker was taken). */
    static boolean dragToFreeCorner(ColorPickerView pickers, String name, PointF... corners) {
        Point from = pickers.getPickers().stream().filter(p -> name.equals(p.getName())).findFirst().get().getMappedPoint();
        List<Point> others = pickers.getPickers().stream().filter(p -> !name.equals(p.getName())).map(PickerItem::getMappedPoint).collect(Collectors.toList());
        Point to = Stream.of(corners)
                .map(corner -> pickers.findPointInArea(0, AreaType.COLOR_AREA, corner))
                .max(Comparator.comparingDouble(p -> others.stream().mapToDouble(o -> Math.hypot(o.x - p.x, o.y - p.y)).min().orElse(0))).get();
        // Each gesture has its own time, as a finger gives it. Held over another picker, a picker joins it; the second
        // move, away from it, lets go of that group.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        long t = SystemClock.uptimeMillis();
        pickers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        pickers.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, to.x, to.y, 0));
        pickers.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, to.x, to.y, 0));
        pickers.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to.x, to.y, 0));
        // The screen shows the next frame, in which each picker takes its place for the touches (its hit area).
        frame(pickers.getRootView());
        PickerItem now = pickers.getPickers().stream().filter(p -> name.equals(p.getName())).findFirst().get();
        return Math.hypot(now.getMappedPoint().x - to.x, now.getMappedPoint().y - to.y) < 5
                && now.getColorProperties().getArea() == AreaType.COLOR_AREA;
    }

    /** Pickers start at random places: one seed gives them the same places in every run. */
    static void samePickerPlaces() {
        ReflectionHelpers.setStaticField(PickerPositioner.class, "random", new Random(1));
    }

    /** Draws the screen as its next frame does (Robolectric draws no frame by itself). */
    static void frame(View screen) {
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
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
