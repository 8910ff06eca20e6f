package com.philips.lighting.hue.jobs;

import android.view.View;
import android.widget.SeekBar;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.fragments.DashboardFragment;
import com.philips.lighting.hue.fragments.SceneCreationFragment;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.navigation.PopupType;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** With only a portal session (no local bridge), a scene recall and light changes go through the portal's sendmessage to the bridge. */
public class RemoteControlTest extends HostsTestBase {
    @Test
    public void sceneRecallLightChangesAndAllOffGoThroughThePortal() throws Exception {
        portalSession();
        HueContentActivity activity = launch();
        waitFor("portal connected", 40000, () -> LightCacheManager.getInstance().isPortalConnected());
        assertFalse("no local bridge", LightCacheManager.getInstance().isLocalConnected());
        waitFor("the scenes instead of the splash", () -> shown(activity, DashboardFragment.class) != null);
        // The scene thumbnails load on other threads; the connecting indicator goes once they are in (not after 10 s).
        waitFor("no connecting indicator once connected", 5000, () -> !PopupManager.getInstance().isTypeShowing(PopupType.HUD_CONNECTING));

        // A tile's tap recalls its scene (Pencils: Living room, the two-source lamp's Table up and the dimmable Hall, each sent on
        // its own): light 1 and light 3 take the scene's states.
        waitFor("the first page of scenes", () -> tiles(activity).size() == 6);
        long sceneId = Long.parseLong(query("select scene_id from ITEM_POSITIONS where page_id=1 and position=2"));
        LightCollection scene = (LightCollection) HueServiceManager.getInstance().loadById(sceneId, LightCollection.class);
        DashboardTest.tap(activity, tiles(activity).get(2));
        waitForRecall(scene);
        int tableUp = ((Light) scene.getAllLights().stream().filter(l -> l instanceof MultiLightSource).findFirst().get()).getLightState().getBrightness();
        waitFor("Table up (light 3) at the scene's brightness", () -> bridgeResource("lights/3/state").optInt("bri") == tableUp);

        openDrawer(activity, activity.getString(R.string.TXT_SideBar_Lights));
        waitFor("lights screen", () -> shown(activity, SceneCreationFragment.class) != null
                && activity.findViewById(R.id.alloffbutton) != null);
        View root = activity.getWindow().getDecorView();
        waitFor("all four lights listed", () -> findText(root, "1. Living room") != null && findText(root, "2. Hall") != null
                && findText(root, "1.1. Table up") != null && findText(root, "1.2. Table down") != null);
        // A change that the portal accepts shows there (not the old state until the next heartbeat).
        waitFor("Living room at the scene's brightness", 10000, () -> ((SeekBar) LightsTest.row(findText(root, "1. Living room"))
                .findViewById(R.id.brightness_slider)).getProgress() == ((Light) scene.getAllLights().get(0)).getLightState().getBrightness());
        drag((SeekBar) LightsTest.row(findText(root, "1. Living room")).findViewById(R.id.brightness_slider), 0);
        drag((SeekBar) LightsTest.row(findText(root, "2. Hall")).findViewById(R.id.brightness_slider), 90);
        waitFor("light 1 off and light 2 at 90 through the portal", () -> !bridgeResource("lights/1/state").optBoolean("on")
                && bridgeResource("lights/2/state").optInt("bri") == 90);

        activity.findViewById(R.id.alloffbutton).performClick();
        waitFor("lights off on the bridge", () -> !bridgeResource("lights/2/state").optBoolean("on")
                && !bridgeResource("lights/3/state").optBoolean("on"));
        assertTrue("sent through the portal", portal.getMessages().contains("PUT /lights/2/state\n")
                && portal.getMessages().contains("PUT /groups/0/action\n"));
    }
}
