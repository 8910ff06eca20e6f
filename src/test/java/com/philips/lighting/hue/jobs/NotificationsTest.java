package com.philips.lighting.hue.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.views.devices.DeviceSelectionView;

import org.json.JSONObject;
import org.junit.Test;


/**
 * Bridge events (the bridge runs software too old for the app: a side-load is needed; a light appears on the
 * bridge) show in the drawer's notifications panel and are kept in the database.
 */
public class NotificationsTest extends DevicesTestBase {
    @Test
    public void bridgeEventShowsInThePanelAndIsKept() throws Exception {
        String user = knownBridge();
        http("PUT", "http://" + bridge.getHost() + "/api/" + user + "/config", "{\"swversion\":\"01023599\"}");
        HueContentActivity activity = launchConnected();

        waitFor("the notification is kept", () -> NotificationFacade.getHistory().hasType(NotificationType.SBM_SIDELOAD_NEEDED));
        waitFor("the panel shows it", () -> panelShows(activity, activity.getString(R.string.TXT_PU_SoftwareUpdate_Caption)));

        DeviceSelectionView lights = openSettingsPage(activity, SettingsItem.MY_LIGHTS);
        waitFor("the lights", () -> names(lights).contains("Hall"));
        bridgeResource("lights").put("5", new JSONObject(bridgeResource("lights/2").toString()).put("name", "Kitchen").put("uniqueid", "00:17:88:01:00:00:00:05-0b"));
        waitFor("the new light's notification is kept", () -> NotificationFacade.getHistory().hasType(NotificationType.SBM_NEW_LIGHTS_FOUND));
        waitFor("the panel shows it", () -> panelShows(activity, activity.getString(R.string.TXT_SideBar_Message_NewLightsFound_Title)));
    }

    private static boolean panelShows(HueContentActivity activity, String title) {
        ViewGroup drawer = (ViewGroup) activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (drawer.getChildAt(i) instanceof ListView && shows(drawer.getChildAt(i), title)) return true;
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
