package com.philips.lighting.hue.jobs;

import android.os.Bundle;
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
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


/**
 * Bridge events (the bridge runs software too old for the app: a side-load is needed; a light appears on the
 * bridge) show in the drawer's notifications panel and are kept in the database. A disconnect notice offers to go
 * back to its local address only when the app is not at that address already.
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

        // A disconnect notice whose address to go back to is the one the app is connected to: nothing to go back to.
        String revert = activity.getString(R.string.TXT_SideBar_Message_LoggedOut_Revert);
        Bundle extras = new Bundle();
        extras.putString("REVERT_LOCAL_CONNECTION_TO_IP", "127.0.0.1");
        NotificationFacade.showWithExtras(NotificationType.SBM_DISCONNECTED, extras);
        String caption = activity.getString(R.string.TXT_SideBar_Message_Disconnected_Caption);
        waitFor("the panel shows it", () -> panelShows(activity, caption));
        assertFalse(openFromPanel(activity, caption, revert).isEnabled());
        ShadowDialog.getLatestDialog().dismiss();
        idle();

        // The same notice again with another address (it takes the kept one's place): going back to it is offered.
        extras = new Bundle();
        extras.putString("REVERT_LOCAL_CONNECTION_TO_IP", "127.0.0.2");
        NotificationFacade.showWithExtras(NotificationType.SBM_DISCONNECTED, extras);
        idle();
        assertTrue(openFromPanel(activity, caption, revert).isEnabled());
    }

    /** Taps the panel's row with this title; returns the opened notice's button with this label. */
    private View openFromPanel(HueContentActivity activity, String title, String button) {
        ViewGroup drawer = (ViewGroup) activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView row = drawer.getChildAt(i) instanceof ListView ? findText(drawer.getChildAt(i), title) : null;
            if (row != null) ((View) row.getParent()).performClick();
        }
        idle();
        waitFor("the notice's button", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button) != null);
        return findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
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
