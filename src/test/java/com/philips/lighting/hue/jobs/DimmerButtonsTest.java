/*
 * Runs the dimmer wizard with option 1, then edits the new dimmer's "on" button twice and checks
 * the bridge after each save. Deselecting Living room must leave eight rules acting on one group
 * of lights 2, 3 and 4, with the old group gone. Choosing the Energize scene must rename every
 * rule for it and give the group the scene's lights. The helpers reread the bridge on every call,
 * so they suit polling inside waitFor conditions.
 */
package com.philips.lighting.hue.jobs;

import android.view.View;
import android.widget.ListView;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.LampsSelectionFragment;
import com.philips.lighting.hue.fragments.SensorFragment;
import com.philips.lighting.hue.fragments.devices.SelectSceneFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Later dimmer edits: on the new dimmer's page, the "on" button's lamps and then a scene for it. */
public class DimmerButtonsTest extends DimmerTestBase {
    /** A lamps edit moves the rules to a new group and removes the old one; a scene chosen for "on" is what its rule recalls. */
    @Test
    public void editsOfTheButtonsReplaceTheGroupAndRecallTheScene() throws Exception {
        HueContentActivity activity = launchConnected();
        startWizard(activity).findViewById(R.id.option_1_button).performClick();
        // Eight rules, one per entry of EVENTS, show that the wizard's programming is done before
        // the page is edited.
        waitFor("its button rules on the bridge", () -> bridgeResource("rules").length() == 8);

        // The "on" button's lamps: all but Living room.
        openDimmerPage(activity).findViewById(R.id.rule_control).performClick();
        waitFor("the lamps", () -> shownView(activity, LampsSelectionFragment.class) != null);
        idle();
        ListView lamps = (ListView) shownView(activity, LampsSelectionFragment.class).findViewById(R.id.lamp_list);
        // Only laid-out rows are scanned, and adding getFirstVisiblePosition turns the child index
        // into the adapter position. Clicking Living room drops it, which is why the group later
        // holds 2, 3 and 4.
        for (int i = 0; i < lamps.getChildCount(); i++) {
            if (findText(lamps.getChildAt(i), "1. Living room") != null) lamps.performItemClick(lamps.getChildAt(i), lamps.getFirstVisiblePosition() + i, 0);
        }
        activity.onBackPressed();
        waitFor("the dimmer's page again", () -> shown(activity, LampsSelectionFragment.class) == null && shownView(activity, SensorFragment.class) != null);
        idle();
        shadowOf(activity).clickMenuItem(R.id.save);
        // Each rule is replaced by one without the "Default" label of the wizard's rules.
        waitFor("the replaced rules", () -> ruleNames().size() == 8 && ruleNames().stream().noneMatch(name -> name.endsWith("Default"))
                && EVENTS.stream().allMatch(event -> ruleGroup(event) != null));
        // The "on" rule's group is the reference, and the loop then requires each of the eight
        // events to point at that same group.
        String group = ruleGroup("1000");
        assertEquals(Arrays.asList("2", "3", "4"), lights(group));
        for (String event : EVENTS) assertEquals(group, ruleGroup(event));
        // dimmerGroup(true) gives null while two groups carry the dimmer's name, so this holds
        // only once the old group is gone and the one left is the rules' group.
        waitFor("the old group removed", () -> group.equals(dimmerGroup(true)));

        // The "on" button recalls a scene.
        View page = openDimmerPage(activity);
        page.findViewById(R.id.scene_mode_btn).performClick();
        page.findViewById(R.id.rule_control).performClick();
        waitFor("the scene choice", () -> shownView(activity, SelectSceneFragment.class) != null);
        tapScene((ListView) shownView(activity, SelectSceneFragment.class).findViewById(R.id.scenes_list), "Energize");
        waitFor("the dimmer's page again", () -> shownView(activity, SensorFragment.class) != null);
        shadowOf(activity).clickMenuItem(R.id.save);
        waitFor("the rules replaced for the scene", () -> ruleNames().size() == 8 && ruleNames().stream().allMatch(name -> name.endsWith("Energize"))
                && EVENTS.stream().allMatch(event -> ruleGroup(event) != null));
        // recalledScene returns an empty object when the rule has no scene or the scene is
        // missing, so the check fails on the name instead of throwing.
        assertTrue(recalledScene().optString("name").startsWith("Energize"));
        // Both sides are sorted id lists, so the order in which the bridge stores the lights does
        // not matter.
        assertEquals("the group holds the scene's lights", sorted(recalledScene().getJSONArray("lights")), lights(ruleGroup("1000")));
        waitFor("the old group removed", () -> ruleGroup("1000").equals(dimmerGroup(true)));
        openDimmerPage(activity);
    }

    /**
     * These are the eight button events the wizard programs, one rule each. Only membership is
     * used, in loops and allMatch checks.
     */
    private static final List<String> EVENTS = Arrays.asList("1000", "2000", "2001", "2003", "3000", "3001", "3003", "4000");

    private List<String> ruleNames() {
        JSONObject rules = bridgeResource("rules");
        List<String> names = new ArrayList<>();
        for (String id : keys(rules)) names.add(rules.optJSONObject(id).optString("name"));
        return names;
    }

    /** The stand-in's scene that the new dimmer's "on" rule recalls (empty while none). */
    private JSONObject recalledScene() {
        try {
            JSONObject rules = bridgeResource("rules");
            for (String id : keys(rules)) {
                JSONObject rule = rules.getJSONObject(id);
                // The rule is picked by its first condition's value. optString with a null default
                // lets an action without a scene key fall through to the empty object.
                if ("1000".equals(rule.getJSONArray("conditions").getJSONObject(0).getString("value"))) {
                    String scene = rule.getJSONArray("actions").getJSONObject(0).getJSONObject("body").optString("scene", null);
                    JSONObject found = scene == null ? null : bridgeResource("scenes/" + scene);
                    return found == null ? new JSONObject() : found;
                }
            }
            return new JSONObject();
        } catch (JSONException e) {
            // JSON errors become assertion failures, so callers need not handle the checked
            // JSONException.
            throw new AssertionError(e);
        }
    }
}
