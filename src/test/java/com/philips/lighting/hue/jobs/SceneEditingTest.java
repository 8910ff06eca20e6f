/*
 * Builds a scene from the lights screen, checks what reaches the bridge, then recalls, edits,
 * renames and deletes it through the tile's edit sheet. Two lamps are added to the bridge before
 * launch so the saved light list can be checked against unticked lamps. The scene is found by
 * title in SCENE_ABSTRACT, and the bridge scene id stored there is the key used when reading the
 * bridge. The helpers find lamp rows, drawer sections and tiles by their visible text and raise
 * AssertionError when nothing matches.
 */
package com.philips.lighting.hue.jobs;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.fragments.DashboardFragment;
import com.philips.lighting.hue.views.dashboard.grid.LightTable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A scene from chosen lamps is saved (an empty name refused), edited, renamed and deleted. */
public class SceneEditingTest extends HostsTestBase {

    @Test
    public void sceneFromChosenLampsIsSavedEditedRenamedAndDeleted() throws Exception {
        // A white-only lamp beside the Hall (white-only too): unticking the Hall leaves it out all the same.
        bridgeResource("lights").put("6", new JSONObject("{\"name\": \"Desk\", \"type\": \"Dimmable light\", \"modelid\": \"LWB004\","
                + " \"uniqueid\": \"00:17:88:01:00:00:00:06-0b\", \"swversion\": \"66012040\", \"state\": {\"on\": false, \"bri\": 254, \"alert\": \"none\", \"reachable\": true}}"));
        // And a colour lamp at the Living room's colour, which shares its picker group: the Living room unticked is left out too.
        bridgeResource("lights").put("7", new JSONObject(bridgeResource("lights/1").toString()).put("name", "Shelf").put("uniqueid", "00:17:88:01:00:00:00:07-0b"));
        // The returned bridge user is needed later to switch the Shelf off directly through the
        // bridge API.
        String user = knownBridge();
        HueContentActivity activity = launch();
        // The LightTable view appearing in the window marks the dashboard as drawn.
        waitFor("the dashboard", () -> find(activity.getWindow().getDecorView(), LightTable.class) != null);

        // Lights -> Create (all lamps chosen) -> leave out the Hall -> Save asks for a name; an empty one is refused.
        openDrawerSection(activity, "Lights");
        // clickMenuItem returns whether the activity handled the item, so a missing Create action
        // fails here at once.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_start_creating));
        idle();
        // All lamps start chosen, so a click on a row's top area unticks it: the Hall first, then
        // the Living room.
        lampRow(activity, "2. Hall").findViewById(R.id.light_name_brightness_seek_bar_top).performClick();
        lampRow(activity, "1. Living room").findViewById(R.id.light_name_brightness_seek_bar_top).performClick();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.save_scene));
        idle();
        Dialog name = ShadowDialog.getLatestDialog();
        EditText field = find(name.getWindow().getDecorView(), EditText.class);
        // With an empty name the positive button must be disabled; that disabled state is the
        // refusal checked here.
        field.setText("");
        assertFalse(name.findViewById(android.R.id.button1).isEnabled());
        field.setText("Movie night");
        name.findViewById(android.R.id.button1).performClick();
        waitFor("the saved scene", () -> query("select _id from SCENE_ABSTRACT where title='Movie night'") != null);
        String id = query("select _id from SCENE_ABSTRACT where title='Movie night'");
        // The scene is stored on the bridge under this on-scene id, so the bridge checks below
        // read it by that key.
        String onScene = query("select bridge_scene_id_on from SCENE_ABSTRACT where _id=" + id);
        waitFor("the scene on the bridge", () -> bridgeResource("scenes").has(onScene));
        String lights = bridgeResource("scenes/" + onScene).getJSONArray("lights").toString();
        // Ids are matched with their quotes so that "1" is not found inside a longer id such as
        // "17". The Shelf must be in, and the Living room and Hall must be out.
        assertTrue(lights, lights.contains("\"7\"") && !lights.contains("\"1\"") && !lights.contains("\"2\""));
        // The Shelf is picked from the saved scene by unique id "7". Its saved brightness is what
        // both the bridge's light states and the later recall must show.
        Light shelf = (Light) ((java.util.List<?>) HueServiceManager.getInstance().loadById(Long.parseLong(id), LightCollection.class).getAllLights())
                .stream().filter(l -> "7".equals(((Light) l).getUniqueId())).findFirst().orElse(null);
        waitFor("the scene's light states on the bridge, as saved", () -> {
            JSONObject states = bridgeResource("scenes/" + onScene).optJSONObject("lightstates");
            // The bridge scene must hold exactly four light states, and the Shelf's entry must
            // carry the brightness the app saved.
            return states != null && states.length() == 4 && shelf != null && states.has(shelf.getUniqueId())
                    && shelf.getLightState().getBrightness().equals(states.optJSONObject(shelf.getUniqueId()).optInt("bri"));
        });

        // The new scene's tile shows on the page that ITEM_POSITIONS gives it, and a tap on it recalls the scene: the
        // Shelf, switched off meanwhile (as by another app), comes back on as saved.
        http("PUT", "http://" + bridge.getHost() + "/api/" + user + "/lights/7/state", "{\"on\": false}");
        // The direct PUT above switches the Shelf off without the app, so the tap must turn it
        // back on at the saved brightness.
        DashboardTest.tap(activity, scenesTile(activity, id));
        waitFor("the recalled scene on the bridge", () -> bridgeResource("lights/7/state").optBoolean("on")
                && shelf.getLightState().getBrightness().equals(bridgeResource("lights/7/state").optInt("bri")));

        // The tile in edit mode: edit the scene (the Hall added back), rename it, delete it.
        View tile = editModeTile(activity, id);
        // Option 2 of the edit sheet opens the scene in the lights screen, where the Hall is
        // ticked back in before saving.
        chooseOption(activity, tile, 2);
        lampRow(activity, "2. Hall").findViewById(R.id.light_name_brightness_seek_bar_top).performClick();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.save_scene));
        idle();
        waitFor("the edited scene on the bridge", () -> {
            JSONObject scenes = bridgeResource("scenes");
            // The id is re-read on each try instead of reusing onScene, so a new bridge id stored
            // by the edit is still found.
            String on = query("select bridge_scene_id_on from SCENE_ABSTRACT where _id=" + id);
            // The stand-in adds a new scene before it sets its light list: until then there is none to read.
            return scenes.has(on) && String.valueOf(scenes.optJSONObject(on).optJSONArray("lights")).contains("\"2\"");
        });

        // Edit mode is entered again before renaming, with the tile looked up afresh.
        tile = editModeTile(activity, id);
        chooseOption(activity, tile, 1);
        Dialog rename = ShadowDialog.getLatestDialog();
        find(rename.getWindow().getDecorView(), EditText.class).setText("Film night");
        rename.findViewById(android.R.id.button1).performClick();
        waitFor("the new name", () -> "Film night".equals(query("select title from SCENE_ABSTRACT where _id=" + id)));

        // Option 0 deletes, using the tile found for the rename.
        chooseOption(activity, tile, 0);
        // Four seconds of main-looper time pass before leaving edit mode. Success is the
        // marked_for_deletion flag becoming 1, not the row disappearing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        activity.onBackPressed();
        waitFor("the deletion", () -> "1".equals(query("select marked_for_deletion from SCENE_ABSTRACT where _id=" + id)));
    }

    /**
     * Shows the scene's tile, switches the dashboard to edit mode through the menu, then looks the
     * tile up again instead of returning the view found before the switch.
     */
    private View editModeTile(HueContentActivity activity, String id) {
        scenesTile(activity, id);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_edit));
        idle();
        return scenesTile(activity, id);
    }

    /** Opens the Scenes (unless shown) at the scene's page and returns its tile there. */
    private View scenesTile(HueContentActivity activity, String id) {
        // The Scenes section is opened only when the dashboard isn't already shown; sceneTile then
        // turns to the scene's page.
        if (shown(activity, DashboardFragment.class) == null) openDrawerSection(activity, "Scenes");
        return sceneTile(activity, id);
    }

    /**
     * Scans the list's current children for a row whose name label equals the text. A ListView
     * only holds its visible rows as children, so a row scrolled out of view is not found.
     */
    private static View lampRow(HueContentActivity activity, String lamp) {
        ViewGroup lamps = (ListView) activity.findViewById(R.id.list_part);
        for (int i = 0; i < lamps.getChildCount(); i++) {
            TextView label = (TextView) lamps.getChildAt(i).findViewById(R.id.bridge_items_name);
            if (label != null && lamp.contentEquals(label.getText())) return lamps.getChildAt(i);
        }
        throw new AssertionError("no lamp " + lamp);
    }

    /**
     * Taps the tile to open the edit sheet, found by its fragment tag, clicks the option at that
     * position, and idles the main looper so the option's action runs. The option must be a
     * visible child of the sheet's list.
     */
    private static void chooseOption(HueContentActivity activity, View tile, int option) {
        DashboardTest.tap(activity, tile);
        Dialog sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EditSceneDialogFragment")).getDialog();
        ListView options = (ListView) sheet.findViewById(R.id.listViewPopupOptions);
        options.performItemClick(options.getChildAt(option), option, options.getItemIdAtPosition(option));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches every ListView in the window, not only the drawer, and clicks the first child
     * TextView whose text equals the section name.
     */
    private void openDrawerSection(HueContentActivity activity, String section) {
        for (ListView drawer : lists(activity.getWindow().getDecorView())) {
            for (int i = 0; i < drawer.getChildCount(); i++) {
                View item = drawer.getChildAt(i);
                if (item instanceof TextView && section.contentEquals(((TextView) item).getText())) {
                    drawer.performItemClick(item, i, drawer.getItemIdAtPosition(i));
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no drawer section " + section);
    }

    /**
     * Collects ListViews depth first, including lists nested inside other lists. The loop
     * condition stops at views that aren't groups.
     */
    private static java.util.List<ListView> lists(View v) {
        java.util.List<ListView> out = new java.util.ArrayList<>();
        if (v instanceof ListView) out.add((ListView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(lists(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
