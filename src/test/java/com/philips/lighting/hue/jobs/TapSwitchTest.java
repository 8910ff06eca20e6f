/*
 * Opens My devices, starts a tap search from the connect-devices choice, and waits until the
 * bridge holds the new switch's four default rules and the list shows the switch as not yet
 * programmed. It then opens the switch's page, touches a button area on its picture, picks a scene
 * through the rule control and saves. recalledScene() follows the bridge rule for that button
 * event of sensor 5 to the scene it recalls, so the test checks the scene's name and light states,
 * and that the rule count stays at 4.
 */
package com.philips.lighting.hue.jobs;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.SensorFragment;
import com.philips.lighting.hue.fragments.devices.ConnectDevicesFragment;
import com.philips.lighting.hue.fragments.devices.FindNewTapFragment;
import com.philips.lighting.hue.fragments.devices.SelectSceneFragment;
import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.views.devices.DeviceSelectionView;
import com.philips.lighting.hue.views.devices.TapSensorView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Iterator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My devices > connect new > tap: the setup finds the new tap; a scene chosen for a button is what its rule recalls. */
public class TapSwitchTest extends DevicesTestBase {
    @Test
    public void setupFindsTheTapAndBindsAButtonToTheChosenScene() throws Exception {
        HueContentActivity activity = launchConnected();
        DeviceSelectionView list = openSettingsPage(activity, SettingsItem.MY_DEVICES);
        waitFor("the switches", () -> names(list).contains("Tap switch"));
        list.findViewById(R.id.find_new_devices).performClick();
        waitFor("the device choice", () -> shownView(activity, ConnectDevicesFragment.class) != null);
        shown(activity, ConnectDevicesFragment.class).getView().findViewById(R.id.hue_tap_device).performClick();
        waitFor("the tap search", () -> shown(activity, FindNewTapFragment.class) != null);
        // The new tap (sensor 5) gets a default rule for each of its four buttons.
        waitFor("the new tap's default rules", () -> bridgeResource("rules").length() == 4);
        // Its row opens no page while its rules are being programmed.
        waitFor("My devices with the new tap, programmed", () -> currentList(activity) != null && currentList(activity).getDevices().stream()
                .anyMatch(item -> "Tap switch 2".equals(item.getName()) && !item.isProgrammed()));

        // On its page the person touches the second button (event 16) on the switch's picture and picks a scene for it.
        DeviceSelectionView devices = currentList(activity);
        ListView rows = (ListView) devices.findViewById(R.id.device_list);
        int tap = names(devices).indexOf("Tap switch 2");
        // The index from names serves as both the child index and the adapter position, and 0 is
        // passed as the item id.
        rows.performItemClick(rows.getChildAt(tap), tap, 0);
        waitFor("the switch page", () -> shownView(activity, SensorFragment.class) != null);
        TapSensorView picture = find(shown(activity, SensorFragment.class).getView(), TapSensorView.class);
        // Picture coordinates are given in dp and scaled by density: at density 2, the point (60,
        // 90) becomes (120, 180) pixels.
        float density = activity.getResources().getDisplayMetrics().density;
        // Down and event times are both 0 and meta state is 0; only the down event is sent, which
        // is enough for the view to pick the button here.
        picture.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60 * density, 90 * density, 0));
        // Lets the touch's posted UI work run before the rule control is tapped.
        idle();
        shown(activity, SensorFragment.class).getView().findViewById(R.id.rule_control).performClick();
        waitFor("the scene choice", () -> shownView(activity, SelectSceneFragment.class) != null);
        ListView scenes = (ListView) shown(activity, SelectSceneFragment.class).getView().findViewById(R.id.scenes_list);
        tapScene(scenes, "Energize");
        waitFor("the switch page again", () -> shownView(activity, SensorFragment.class) != null);
        // Saving goes through the activity's options menu, as a toolbar tap would.
        shadowOf(activity).clickMenuItem(R.id.save);

        // startsWith lets the scene name carry extra text after the chosen scene's name.
        waitFor("the button's rule recalling the chosen scene", () -> recalledScene("16").optString("name").startsWith("Energize"));
        // Polled separately, since the scene's light states can reach the bridge after its name.
        waitFor("the chosen scene's light states", () -> recalledScene("16").optJSONObject("lightstates") != null);
        // Four rules after saving means the chosen button's rule was changed in place, not added.
        assertEquals("the other buttons' rules stay", 4, bridgeResource("rules").length());
    }

    /** The stand-in's scene that the rule for this button event of sensor 5 recalls (empty while none). */
    private JSONObject recalledScene(String buttonEvent) {
        // Only the first condition of each rule is compared, on both the button-event address of
        // sensor 5 and the event value, such as "16".
        try {
            JSONObject rules = bridgeResource("rules");
            for (Iterator<String> ids = rules.keys(); ids.hasNext(); ) {
                JSONObject rule = rules.getJSONObject(ids.next());
                JSONObject condition = rule.getJSONArray("conditions").getJSONObject(0);
                if ("/sensors/5/state/buttonevent".equals(condition.getString("address")) && buttonEvent.equals(condition.getString("value"))) {
                    // The scene id comes from the body of the rule's first action.
                    JSONObject scene = bridgeResource("scenes/" + rule.getJSONArray("actions").getJSONObject(0).getJSONObject("body").getString("scene"));
                    // An empty object rather than null keeps the callers' optString and
                    // optJSONObject calls working while the scene is missing.
                    return scene == null ? new JSONObject() : scene;
                }
            }
            // No matching rule yet also gives an empty object, so the waits keep polling.
            return new JSONObject();
        } catch (JSONException e) {
            // JSONException is checked and cannot leave the BooleanSupplier lambdas that call
            // this, so it is rethrown as an unchecked AssertionError.
            throw new AssertionError(e);
        }
    }
}
