package com.philips.lighting.hue.jobs;

import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** My devices > connect new > dimmer switch: the wizard finds the new dimmer and creates its button rules on the bridge; the dimmer's page opens. */
public class DimmerSwitchTest extends DimmerTestBase {
    @Test
    public void wizardFindsTheDimmerAndProgramsItsButtons() throws Exception {
        HueContentActivity activity = launchConnected();
        View wizard = startWizard(activity);
        // Option 2: the wizard searches for lights too; some are missing, and a tip ends it.
        wizard.findViewById(R.id.option_2_button).performClick();
        waitFor("the new dimmer on the bridge", () -> bridgeResource("sensors/4") != null);
        waitFor("the end of a lights search round", () -> wizard.findViewById(R.id.not_all_lights_found_button) != null
                && wizard.findViewById(R.id.not_all_lights_found_button).getVisibility() == View.VISIBLE);
        wizard.findViewById(R.id.not_all_lights_found_button).performClick();
        idle();
        wizard.findViewById(R.id.done).performClick();
        // Buttons on (1000), brighter (2000, 2001, 2003), dimmer (3000, 3001, 3003) and off (4000): one rule each.
        waitFor("its button rules on the bridge", () -> bridgeResource("rules").length() == 8);
        String group = dimmerGroup(true);
        assertNotNull("the dimmer's group", group);
        // The lights search found light 5, which the group takes in too.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), lights(group));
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

        openDimmerPage(activity);
    }
}
