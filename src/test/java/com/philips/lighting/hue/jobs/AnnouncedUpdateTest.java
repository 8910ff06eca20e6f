package com.philips.lighting.hue.jobs;

import android.support.v4.app.DialogFragment;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.navigation.NotificationDialogs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J23: an update that the bridge's config announces is offered when the app comes back, started, and followed until the bridge runs it. */
public class AnnouncedUpdateTest extends HostsTestBase {
    @Test
    public void announcedUpdateIsShownStartedAndFollowedUntilDone() throws Exception {
        bridge.announceUpdate("01038000");
        bridgeResource("config").put("portalservices", true);
        HueContentActivity activity = launchConnected();
        controller.pause().resume();
        waitFor("new software notice", () -> NotificationFacade.isActive(NotificationType.SBM_NEW_FIRMWARE));
        NotificationDialogs.showNotification(NotificationFacade.getHistory().findFirstByType(NotificationType.SBM_NEW_FIRMWARE), activity.getSupportFragmentManager());
        waitFor("notice dialog", () -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment).findFirst().get();
        findText(dialog.getDialog().getWindow().getDecorView(), "Upgrade").performClick();
        waitFor("the update started", BridgeManager::isUpdating);
        waitFor("the bridge reporting the update done", 90000, () -> !BridgeManager.isUpdating());
        assertEquals("01038000", bridgeResource("config").optString("swversion"));
        assertEquals(0, bridgeResource("config/swupdate").optInt("updatestate"));
    }
}
