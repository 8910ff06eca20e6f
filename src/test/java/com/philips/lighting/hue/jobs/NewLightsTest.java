/*
 * Opens My lights, starts the automatic search from the search choice screen, and waits until the
 * shown list contains "Kitchen". Light 5 must not exist at the start, so the new entry comes from
 * the search.
 */
package com.philips.lighting.hue.jobs;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.AutoSearchFragment;
import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.views.devices.DeviceSelectionView;

import org.junit.Test;

import static org.junit.Assert.assertNull;

/** My lights > connect new > automatic search finds the light that the bridge adds during its search. */
public class NewLightsTest extends DevicesTestBase {
    @Test
    public void automaticSearchFindsTheNewLight() throws Exception {
        HueContentActivity activity = launchConnected();
        DeviceSelectionView list = openSettingsPage(activity, SettingsItem.MY_LIGHTS);
        waitFor("the lights", () -> names(list).contains("Living room"));
        assertNull(bridgeResource("lights/5"));

        list.findViewById(R.id.find_new_devices).performClick();
        waitFor("the search choice", () -> shownView(activity, AutoSearchFragment.class) != null);
        shown(activity, AutoSearchFragment.class).getView().findViewById(R.id.auto_search).performClick();
        // currentList is read on each poll, because the app may show a different list view after
        // the search.
        waitFor("the new light in My lights", () -> names(currentList(activity)).contains("Kitchen"));
    }
}
