/*
 * Connects to the known bridge and reads the username stored under its bridge id. It then rewrites
 * the bridge's config with a new MAC, a new bridge id and a replacesbridgeid pointing at the old
 * id. After the activity goes to the background and comes back, the same username must be stored
 * under the new id.
 */
package com.philips.lighting.hue.jobs;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.settings.SettingsMainFragment;

import org.junit.Test;

/** Back in the app, a new bridge on the network whose config says it replaces the known bridge is taken over. */
public class ReplacedBridgeTest extends HostsTestBase {
    @Test
    public void bridgeReplacingTheKnownOneIsFoundThroughItsConfig() throws Exception {
        HueContentActivity activity = launchConnected();
        openDrawer(activity, "Settings");
        waitFor("settings", () -> shown(activity, SettingsMainFragment.class) != null);
        String username = prefs().getString("BRIDGE_USERNAME-001788FFFE000001", null);
        bridgeResource("config").put("mac", "00:17:88:20:00:01").put("bridgeid", "001788FFFE200001").put("replacesbridgeid", "001788FFFE000001");

        // The lifecycle is cycled through pause, stop, loss of focus, restart and resume, so the
        // app returns to the foreground after the config change.
        controller.pause().stop();
        controller.windowFocusChanged(false);
        controller.restart().start().resume();
        waitFor("the replacing bridge keeps the user", () -> username.equals(prefs().getString("BRIDGE_USERNAME-001788FFFE200001", null)));
    }
}
