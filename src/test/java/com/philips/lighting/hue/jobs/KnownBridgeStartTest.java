/*
 * Builds the activity with a bridge already known and steps its lifecycle by hand, so the first
 * fragment can be checked after create alone. It then waits for a live connection to the bridge at
 * the loopback address with the dashboard showing, and checks the username stored under the
 * bridge's id.
 */
package com.philips.lighting.hue.jobs;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.fragments.DashboardFragment;
import com.philips.lighting.hue.fragments.SplashFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A later start: with a paired bridge the splash shows, and the app reconnects to it with the kept username. */
public class KnownBridgeStartTest extends HostsTestBase {
    @Test
    public void laterStartShowsTheSplashAndReconnects() throws Exception {
        String username = knownBridge();
        // Only create() has run at this point, so the fragment checked next is the one shown
        // before start and resume run.
        controller = Robolectric.buildActivity(HueContentActivity.class).create();
        HueContentActivity activity = controller.get();
        assertTrue(activity.getCurrentFragment() instanceof SplashFragment);
        controller.start().postCreate(null).resume().visible();
        waitFor("the reconnection", () -> BridgeManager.isConnectedToBridge()
                && "127.0.0.1".equals(BridgeManager.getCurrentBridge().configuration.ipAddress)
                && activity.getCurrentFragment() instanceof DashboardFragment);
        assertEquals(username, prefs().getString("BRIDGE_USERNAME-" + bridgeResource("config").optString("bridgeid"), null));
    }
}
