package com.philips.lighting.hue.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.pushlink.BridgeIdRegistry;
import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.views.devices.DeviceSelectionView;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Settings > My lights lists the bridge's lights; a rename and a delete reach the bridge; an empty name is refused; a light the bridge lost is not counted deleted. */
public class MyLightsTest extends DevicesTestBase {
    @Test
    public void myLightsListRenameAndDelete() throws Exception {
        bridgeResource("lights").put("5", new JSONObject(bridgeResource("lights/2").toString()).put("name", "Porch").put("uniqueid", "00:17:88:01:00:00:00:05-0b"));
        HueContentActivity activity = launchConnected();
        DeviceSelectionView list = openSettingsPage(activity, SettingsItem.MY_LIGHTS);
        waitFor("the lights", () -> names(list).contains("Living room") && names(list).contains("Hall"));

        ListView rows = (ListView) list.findViewById(R.id.device_list);
        int hall = names(list).indexOf("Hall");
        rows.performItemClick(rows.getChildAt(hall), hall, 0);
        waitFor("the tapped light blinking", () -> "lselect".equals(bridgeResource("lights/2/state").optString("alert")));
        AlertDialog rename = latestAlert();
        find(rename.getWindow().getDecorView(), EditText.class).setText("");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Hall", bridgeResource("lights/2").getString("name"));
        rows.performItemClick(rows.getChildAt(hall), hall, 0);
        idle();
        rename = latestAlert();
        find(rename.getWindow().getDecorView(), EditText.class).setText("Corridor");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the new name in the list", () -> "Corridor".equals(bridgeResource("lights/2").optString("name")) && names(list).contains("Corridor"));

        shadowOf(activity).clickMenuItem(R.id.delete);
        idle();
        int row = names(list).indexOf("Corridor");
        rows.getChildAt(row).findViewById(R.id.delete_btn).performClick();
        idle();
        (latestAlert()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the light gone from the bridge", () -> !bridgeResource("lights").has("2"));
        waitFor("the light gone from the list", () -> !names(list).contains("Corridor"));

        // Living room is in stored scenes (as a scene's lamp and in its groups): its delete leaves them no link to it, so
        // the refresh that follows completes and a scene that held it opens again, without it.
        long held = Long.parseLong(query("select scene_id from SCENE_GROUPS join GROUPED_LIGHTS using (group_id) join LIGHT on LIGHT._id = light_id where hue_light_id = '1'"));
        waitFor("the row of Living room", () -> rows.getChildAt(names(list).indexOf("Living room")) != null);
        rows.getChildAt(names(list).indexOf("Living room")).findViewById(R.id.delete_btn).performClick();
        idle();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the light gone from the bridge", () -> !bridgeResource("lights").has("1"));
        waitFor("the scene that held it loaded again without it", () -> {
            LightCollection scene = HueServiceManager.getInstance().loadById(held, LightCollection.class);
            return scene != null && scene.getAllLights().stream().noneMatch(light -> "1".equals(((Light) light).getUniqueId()));
        });

        // Porch is gone from the bridge while the app still holds it: its delete is not counted done, so its stored row stays.
        // It goes right after a refresh has brought the app its new brightness, so that no refresh drops it before the delete.
        bridgeResource("lights/5/state").put("bri", 17);
        waitFor("a refresh", () -> BridgeDataRepository.findGroup("5").getLightState().getBrightness() == 17);
        bridgeResource("lights").remove("5");
        rows.getChildAt(names(list).indexOf("Porch")).findViewById(R.id.delete_btn).performClick();
        idle();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitFor("the delete answered", () -> !BridgeIdRegistry.getInstance().containsBridgeId("5"));
        assertNotNull(query("select _id from LIGHT where hue_light_id = '5'"));
    }
}
