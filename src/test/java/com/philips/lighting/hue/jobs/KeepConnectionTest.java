package com.philips.lighting.hue.jobs;

import android.content.DialogInterface;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.navigation.PopupManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

/** The heartbeat brings a change made on the bridge into the app; a lost bridge gives the popup, and it reconnects. */
public class KeepConnectionTest extends HostsTestBase {
    @Test
    public void heartbeatRefreshesAndTheLostBridgeReconnects() throws Exception {
        String username = knownBridge();
        // The new-app notice was seen on an earlier run (once open, it holds back the connection popups).
        prefs().edit().putBoolean("WAS_NEW_APP_NOTIFICATION_SHOWN", true).commit();
        launch();
        waitFor("the connection, with the light off in the cache", () -> BridgeManager.isConnectedToBridge() && isOn(false));
        http("PUT", "http://" + bridge.getHost() + "/api/" + username + "/lights/2/state", "{\"on\":true}");
        waitFor("the light switched on in the cache", () -> isOn(true));
        int port = bridge.getPort();
        bridge.stop();
        waitFor("the connection-lost popup", () -> PopupManager.getInstance().isConnectionLostShowing());
        bridge.restart(port);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the reconnection", () -> BridgeManager.isConnectedToBridge() && !PopupManager.getInstance().isConnectionLostShowing());
        assertEquals(username, prefs().getString("BRIDGE_USERNAME-" + bridgeResource("config").optString("bridgeid"), null));
    }

    /** Whether the app's cache shows light 2 of the bridge, "Hall", in that on state. */
    private static boolean isOn(boolean on) {
        return LightCacheManager.getCachedLights().stream()
                .anyMatch(light -> "Hall".equals(((Light) light).getName()) && Boolean.valueOf(on).equals(((Light) light).isOn()));
    }
}
