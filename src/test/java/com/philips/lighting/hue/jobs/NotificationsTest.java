package com.philips.lighting.hue.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

import org.junit.Test;


/**
 * J30: a bridge event (the bridge runs software too old for the app: a side-load is needed) shows in the drawer's
 * notifications panel and is kept in the database.
 */
public class NotificationsTest extends HostsTestBase {
    @Test
    public void bridgeEventShowsInThePanelAndIsKept() throws Exception {
        String user = knownBridge();
        http("PUT", "http://" + bridge.getHost() + "/api/" + user + "/config", "{\"swversion\":\"01023599\"}");
        HueContentActivity activity = launchConnected();

        waitFor("the notification is kept", () -> NotificationFacade.getHistory().hasType(NotificationType.SBM_SIDELOAD_NEEDED));
        String title = activity.getString(R.string.TXT_PU_SoftwareUpdate_Caption);
        ViewGroup drawer = (ViewGroup) activity.findViewById(R.id.drawer_layout);
        waitFor("the panel shows it", () -> {
            for (int i = 0; i < drawer.getChildCount(); i++) {
                if (drawer.getChildAt(i) instanceof ListView && shows(drawer.getChildAt(i), title)) return true;
            }
            return false;
        });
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
