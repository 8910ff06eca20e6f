/*
 * Marks the bridge's four lights unreachable before launch and clicks the dashboard's light recipe
 * menu item. It then waits for the latest toast to match the app's string for that case and checks
 * that no recipe fragment is shown.
 */
package com.philips.lighting.hue.jobs;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.SceneRecipeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** With no reachable light, the dashboard's light recipe menu shows the code's own message instead. */
public class LightRecipeUnreachableTest extends HostsTestBase {
    @Test
    public void withNoReachableLightTheRecipeMenuShowsTheCodesMessage() throws Exception {
        // This is set before the launch, so the bridge already reports every light unreachable
        // when the app connects.
        for (String light : new String[] {"1", "2", "3", "4"}) bridgeResource("lights/" + light + "/state").put("reachable", false);
        HueContentActivity activity = launchConnected();

        shadowOf(activity).clickMenuItem(R.id.action_light_recipe);
        waitFor("the message", () -> activity.getString(R.string.TXT_TOAST_CannotUseLightRecipe).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shown(activity, SceneRecipeFragment.class));
    }
}
