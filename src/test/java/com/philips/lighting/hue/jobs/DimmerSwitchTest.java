package com.philips.lighting.hue.jobs;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.devices.ConnectDevicesFragment;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.views.devices.DeviceSelectionView;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** J20: My devices > connect new > dimmer switch: the wizard finds the new dimmer and creates its button rules on the bridge. */
public class DimmerSwitchTest extends DevicesTestBase {
    @Test
    public void wizardFindsTheDimmerAndProgramsItsButtons() throws Exception {
        HueContentActivity activity = launchConnected();
        DeviceSelectionView list = openSettingsPage(activity, SettingsItem.MY_DEVICES);
        waitFor("the switches", () -> names(list).contains("Dimmer switch"));
        list.findViewById(R.id.find_new_devices).performClick();
        waitFor("the device choice", () -> shownView(activity, ConnectDevicesFragment.class) != null);
        shown(activity, ConnectDevicesFragment.class).getView().findViewById(R.id.hue_dimmer_device).performClick();
        waitFor("the wizard", () -> shown(activity, ReviewDialogFragment.class) != null);
        View wizard = ((DialogFragment) shown(activity, ReviewDialogFragment.class)).getDialog().getWindow().getDecorView();
        wizard.findViewById(R.id.orange_led_blinks_button).performClick();
        idle();
        wizard.findViewById(R.id.option_1_button).performClick();
        waitFor("the new dimmer on the bridge", () -> bridgeResource("sensors/4") != null);
        // Buttons on (1000), brighter (2000, 2001, 2003), dimmer (3000, 3001, 3003) and off (4000): one rule each.
        waitFor("its button rules on the bridge", () -> bridgeResource("rules").length() == 8);
        String group = null;
        JSONObject groups = bridgeResource("groups");
        for (String id : keys(groups)) if ("Dimmer 4".equals(groups.getJSONObject(id).getString("name"))) group = id;
        assertNotNull("the dimmer's group", group);
        assertEquals("[\"1\",\"2\",\"3\",\"4\"]", groups.getJSONObject(group).getJSONArray("lights").toString());
        JSONObject rules = bridgeResource("rules");
        List<String> events = new ArrayList<>();
        for (String id : keys(rules)) {
            JSONObject rule = rules.getJSONObject(id);
            JSONObject condition = rule.getJSONArray("conditions").getJSONObject(0);
            assertEquals("/sensors/4/state/buttonevent", condition.getString("address"));
            events.add(condition.getString("value"));
            JSONObject action = rule.getJSONArray("actions").getJSONObject(0);
            assertEquals("/groups/" + group + "/action", action.getString("address"));
            if (condition.getString("value").equals("4000")) assertFalse(action.getJSONObject("body").getBoolean("on"));
        }
        Collections.sort(events);
        assertEquals(Arrays.asList("1000", "2000", "2001", "2003", "3000", "3001", "3003", "4000"), events);
    }

    private static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        object.keys().forEachRemaining(keys::add);
        return keys;
    }
}
