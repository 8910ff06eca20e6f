package com.philips.lighting.hue.jobs;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.fragments.DashboardFragment;
import com.philips.lighting.hue.fragments.SceneCreationFragment;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.navigation.PopupType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J15: with only a portal session (no local bridge), a light change goes through the portal's sendmessage to the bridge. */
public class RemoteControlTest extends HostsTestBase {
    @Test
    public void allOffGoesThroughThePortal() throws Exception {
        portalSession();
        HueContentActivity activity = launch();
        waitFor("portal connected", 40000, () -> LightCacheManager.getInstance().isPortalConnected());
        assertFalse("no local bridge", LightCacheManager.getInstance().isLocalConnected());
        waitFor("the scenes instead of the splash", () -> shown(activity, DashboardFragment.class) != null);
        // The scene thumbnails load on other threads; the connecting indicator goes once they are in (not after 10 s).
        waitFor("no connecting indicator once connected", 5000, () -> !PopupManager.getInstance().isTypeShowing(PopupType.HUD_CONNECTING));
        openDrawer(activity, activity.getString(R.string.TXT_SideBar_Lights));
        waitFor("lights screen", () -> shown(activity, SceneCreationFragment.class) != null
                && activity.findViewById(R.id.alloffbutton) != null);

        activity.findViewById(R.id.alloffbutton).performClick();
        waitFor("all off sent through the portal", () -> !portal.getMessages().isEmpty());
        assertEquals("PUT /groups/0/action\n", portal.getMessages());
        waitFor("lights off on the bridge", () -> !bridgeResource("lights/1/state").optBoolean("on")
                && !bridgeResource("lights/3/state").optBoolean("on"));
    }
}
