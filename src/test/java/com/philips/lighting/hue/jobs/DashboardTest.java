package com.philips.lighting.hue.jobs;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.test.platform.app.InstrumentationRegistry;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.customcontrols.ScenePopupDialog;
import com.philips.lighting.hue.views.dashboard.DashboardView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scenes dashboard, from the start with a paired bridge. */
public class DashboardTest extends HostsTestBase {

    @Test
    public void scenesShowAreRecalledAndArrangedInEditMode() throws Exception {
        knownBridge();
        HueContentActivity activity = launch();
        waitFor("the first page of scenes", () -> tiles(activity).size() == 6);

        // A tap, in touch mode as on a phone, shows the popover and recalls the scene of that tile: the bridge's light
        // takes the scene's state.
        LightCollection scene = (LightCollection) HueServiceManager.getInstance().loadById(sceneAt(1, 1), LightCollection.class);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        tap(activity, tiles(activity).get(1));
        assertTrue("the popover at the tapped tile", ShadowDialog.getLatestDialog() instanceof ScenePopupDialog && ShadowDialog.getLatestDialog().isShowing());
        waitForRecall(scene);
        // Dragging the popover's slider down dims the scene's lights on the bridge.
        int bri = bridgeResource("lights/1/state").optInt("bri");
        drag((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.brightness_slider), bri / 2);
        waitFor("the scene dimmed on the bridge", () -> bridgeResource("lights/1/state").optInt("bri") < bri);

        // Once the app has stored the scenes of these lamps on the bridge, another scene of the same lamps (grouped in
        // its own order) and the first one again each give their own states.
        waitFor("the lamps' scenes on the bridge", () -> bridgeResource("scenes").has(SceneThumbnails.createOffSceneId(scene, 0)));
        LightCollection other = (LightCollection) HueServiceManager.getInstance().loadById(sceneAt(1, 3), LightCollection.class);
        assertEquals(new TreeSet<Object>(scene.getLightIds()), new TreeSet<Object>(other.getLightIds()));
        tap(activity, tiles(activity).get(3));
        waitForRecall(other);
        tap(activity, tiles(activity).get(1));
        waitForRecall(scene);
        // A finger's tap moves a pixel or so.
        tap(activity, tiles(activity).get(1), 1);

        // Edit mode: move a tile, delete one, rename the page.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_edit));
        idle();
        DashboardView dashboard = find(activity.getWindow().getDecorView(), DashboardView.class);
        assertTrue(dashboard.isEditing());
        // Such a tap in edit mode opens the tile's options, whatever the taps before it, and does not lift the tile.
        tap(activity, tiles(activity).get(4), 1);
        DialogFragment tileOptions = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EditSceneDialogFragment");
        assertTrue("the options of the tapped tile", tileOptions != null && tileOptions.getDialog().isShowing());
        tileOptions.dismiss();
        idle();
        long fourth = sceneAt(1, 4), fifth = sceneAt(1, 5), deleted = sceneAt(1, 2);
        drag(activity, tiles(activity).get(4), tiles(activity).get(5));

        tap(activity, tiles(activity).get(2));
        Dialog sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EditSceneDialogFragment")).getDialog();
        ListView options = (ListView) sheet.findViewById(R.id.listViewPopupOptions);
        assertEquals(activity.getString(R.string.TXT_AS_ConfirmDeleteScene_Delete), text(options.getChildAt(0)));
        options.performItemClick(options.getChildAt(0), 0, options.getItemIdAtPosition(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        shadowOf(activity).clickMenuItem(R.id.page_rename);
        idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        find(rename.getWindow().getDecorView(), EditText.class).setText("Evening");
        rename.findViewById(android.R.id.button1).performClick();
        activity.onBackPressed();
        idle();
        assertFalse(dashboard.isEditing());

        // Back closes the app. Launched again, it shows the first page without the deleted tile, and the database
        // keeps the new order, the page name and the deletion.
        activity.onBackPressed();
        controller.pause().stop().destroy();
        HueContentActivity again = launch();
        waitFor("the first page of scenes again", () -> tiles(again).size() == 5);
        assertEquals("Evening", pageTitle(1));
        assertEquals(fifth, sceneAt(1, 4));
        assertEquals(fourth, sceneAt(1, 5));
        assertEquals("1", query("select marked_for_deletion from SCENE_ABSTRACT where _id=" + deleted));
    }

    private long sceneAt(int page, int position) {
        return Long.parseLong(query("select scene_id from ITEM_POSITIONS where page_id=" + page + " and position=" + position));
    }

    private String pageTitle(int page) {
        return query("select title from PAGE where _id=" + page);
    }

    private static String text(View item) {
        return String.valueOf(((android.widget.TextView) item.findViewById(R.id.txtTitle)).getText());
    }

    static void tap(HueContentActivity activity, View tile) {
        tap(activity, tile, 0);
    }

    /** A tap whose finger moves by the given pixels before it lifts (none: no move). */
    private static void tap(HueContentActivity activity, View tile, int move) {
        float[] c = centre(tile);
        long t = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
        if (move != 0) window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, c[0] + move, c[1], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c[0] + move, c[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void drag(HueContentActivity activity, View from, View to) {
        float[] a = centre(from), b = centre(to);
        long t = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
        float[][] path = {{a[0] + 1, a[1]}, {a[0] + 40, a[1]}, {(a[0] + b[0]) / 2, (a[1] + b[1]) / 2}, {b[0], b[1]}};
        for (float[] p : path) {
            t += 30;
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, p[0], p[1], 0));
            idle();
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, b[0], b[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static float[] centre(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new float[] {at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }
}
