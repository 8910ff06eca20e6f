package com.philips.lighting.hue.jobs;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.fragments.SceneCreationFragment;
import com.philips.lighting.hue.fragments.review.ReviewDialog;
import com.philips.lighting.hue.fragments.settings.MyAppFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With sharing on (Settings, My app), the app's scenes, a new one among them, go to the portal's /api/v4/scenes
 * while the app is in the background, and scenes that another phone put there, one with a photo, come into the app.
 */
public class SceneSharingTest extends HostsTestBase {
    @Test
    public void scenesGoToThePortalAndComeBack() throws Exception {
        knownBridge();
        String token = portalSession();
        HueContentActivity activity = launch();
        waitFor("local and portal connected", 40000, () -> LightCacheManager.getInstance().isLocalConnected()
                && LightCacheManager.getInstance().isPortalConnected() && shown(activity, com.philips.lighting.hue.fragments.DashboardFragment.class) != null);
        portalLoginSucceeded();
        closePopup(); // the local bridge joined the portal connection: the app offers to connect lights

        openDrawer(activity, "Lights");
        waitFor("lights screen", () -> shown(activity, SceneCreationFragment.class) != null);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_start_creating));
        idle();
        saveSceneAs(activity, "Movie night");
        waitFor("the saved scene", () -> query("select _id from SCENE_ABSTRACT where title='Movie night'") != null);

        openSettingsRow(activity, "MY_APP");
        waitFor("my app", () -> shown(activity, MyAppFragment.class) != null);
        ListView options = (ListView) shown(activity, MyAppFragment.class).getView().findViewById(R.id.listViewMyApp);
        find(options.getAdapter().getView(1, null, options), CompoundButton.class).performClick();
        activity.onBackPressed();
        waitFor("settings again", () -> shown(activity, MyAppFragment.class) == null);

        // Sharing runs every 30 seconds while the app is in the background.
        controller.pause().stop();
        waitFor("the new scene on the portal", 100000, () -> portal.getSceneNames().contains("Movie night\n"));
        String evening = "{\"name\":\"Evening\",\"lightrecipe\":\"RELAX\",\"version\":\"4\",\"lights\":[{\"id\":\"1\",\"ct\":447,\"bri\":144,\"on\":true}]}";
        http("POST", portal.getBaseUrl() + "/api/v4/scenes/?token=" + token, "sceneinfo=" + URLEncoder.encode(evening, "UTF-8"));
        waitFor("the portal's scene in the app", 100000, () -> query("select _id from SCENE_ABSTRACT where title='Evening'") != null);

        // Another phone shares a scene with a photo (its JSON and the photo, multipart as the app sends them); it comes
        // into the app with its photo, which the app fetches over https.
        String party = "{\"name\":\"Garden party\",\"version\":\"4\",\"lights\":[{\"id\":\"1\",\"left\":0.5,\"top\":0.5,"
                + "\"color\":{\"red\":255,\"green\":160,\"blue\":60},\"bri\":180,\"on\":true}]}";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("\r\n--b\r\nContent-Disposition: form-data; name=\"sceneinfo\"\r\n\r\n" + party + "\r\n--b\r\n"
                + "Content-Disposition: form-data; name=\"sceneimage\"; filename=\"presetimage.jpg\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", body);
        body.write("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
        HttpURLConnection post = (HttpURLConnection) new URL(portal.getBaseUrl() + "/api/v4/scenes/?token=" + token).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        post.getOutputStream().write(body.toByteArray());
        assertEquals(200, post.getResponseCode());
        waitFor("the portal's photo scene in the app", 100000, () -> query("select _id from SCENE_ABSTRACT where title='Garden party'") != null);
        String photo = query("select image from NORMAL_SCENE where scene_id=(select _id from SCENE_ABSTRACT where title='Garden party')");
        assertTrue("the photo " + photo + " in the app's files", photo != null && new File(context().getFilesDir(), photo).length() > 0);

        // Back in the app, the portal's scene shows on the page that ITEM_POSITIONS gives it, and a tap on it recalls it.
        controller.start().resume();
        openDrawer(activity, "Scenes");
        String eveningId = query("select _id from SCENE_ABSTRACT where title='Evening'");
        DashboardTest.tap(activity, sceneTile(activity, eveningId));
        waitForRecall((LightCollection) HueServiceManager.getInstance().loadById(Long.parseLong(eveningId), LightCollection.class));
    }

    private void closePopup() {
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup instanceof ReviewDialog && popup.isShowing()) {
            popup.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -10, -10, 0)); // a tap beside it
            idle();
        }
    }
}
