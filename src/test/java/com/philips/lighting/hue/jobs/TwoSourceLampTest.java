/*
 * Opens the lights screen and waits for the lamp's two sources to be listed by name. It then
 * follows the first source's chevron into the lamp's editor and presses swap, expecting lights 3
 * and 4 on the bridge to both reach brightness 254.
 */
package com.philips.lighting.hue.jobs;

import android.view.View;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.BeyondFragment;
import com.philips.lighting.hue.fragments.SceneCreationFragment;

import org.junit.Test;


/** The two-source lamp (group 1 of type Luminaire, lights 3 and 4) in the lights screen. */
public class TwoSourceLampTest extends HostsTestBase {
    @Test
    public void lampIsListedAsItsTwoSourcesAndItsEditorReachesBothLights() throws Exception {
        HueContentActivity activity = launchConnected();
        openDrawer(activity, activity.getString(R.string.TXT_SideBar_Lights));
        waitFor("lights screen", () -> shown(activity, SceneCreationFragment.class) != null);
        View root = activity.getWindow().getDecorView();
        // Both labels must be found before the chevron lookup, because findText gives null until a
        // label is rendered.
        waitFor("the lamp's sources listed", () -> findText(root, "1.1. Table up") != null && findText(root, "1.2. Table down") != null);

        ((View) findText(root, "1.1. Table up").getParent()).findViewById(R.id.navigation_chevron).performClick();
        waitFor("the lamp's editor", () -> shown(activity, BeyondFragment.class) != null);
        // Idling lets the editor finish setting up before the swap button is clicked.
        idle();

        // Swapping the handles re-sends both sources' states: each reaches its own light.
        activity.findViewById(R.id.swap_beyond_btn).performClick();
        // The bridge state is polled because the app's requests arrive asynchronously.
        waitFor("both of the lamp's lights changed", () -> bri("3") == 254 && bri("4") == 254);
    }

    private int bri(String light) {
        // optInt gives 0 when bri is absent, so a missing value keeps the wait polling instead of
        // failing.
        return bridgeResource("lights/" + light + "/state").optInt("bri");
    }
}
