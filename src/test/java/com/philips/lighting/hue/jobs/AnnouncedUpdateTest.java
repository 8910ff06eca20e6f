/*
 * Runs a full update against the fake bridge. The announced version raises a new-firmware notice,
 * whose Upgrade button starts an update that BridgeManager reports until the bridge finishes. The
 * test then checks the bridge's config and the app's reconnection, and uses My bridge to check for
 * updates and expect a toast. Finally it announces a further version. Each step waits on the one
 * before, so their order matters.
 */
package com.philips.lighting.hue.jobs;

import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.fragments.settings.MyBridgeFragment;
import com.philips.lighting.hue.navigation.NotificationDialogs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * An update that the bridge's config announces is offered, started and followed until the bridge runs it; the app
 * then connects to the updated bridge. With portal services on, Check for updates says that there is none; an update
 * announced while the app runs is offered.
 */
public class AnnouncedUpdateTest extends HostsTestBase {
    @Test
    public void announcedUpdateIsShownStartedAndFollowedUntilDone() throws Exception {
        // Announced before launch, so the config the app reads on connecting already carries the
        // update.
        bridge.announceUpdate("01038000");
        bridgeResource("config").put("portalservices", true);
        bridgeResource("config/swupdate").put("autoupdate", true); // the user agreed to automatic updates
        HueContentActivity activity = launchConnected();
        waitFor("new software notice", () -> NotificationFacade.isActive(NotificationType.SBM_NEW_FIRMWARE));
        // The notice is opened from the first history entry of its type, as a tap on it would.
        NotificationDialogs.showNotification(NotificationFacade.getHistory().findFirstByType(NotificationType.SBM_NEW_FIRMWARE), activity.getSupportFragmentManager());
        waitFor("notice dialog", () -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment).findFirst().get();
        findText(dialog.getDialog().getWindow().getDecorView(), "Upgrade").performClick();
        waitFor("the update started", BridgeManager::isUpdating);
        // The update itself is given 90 seconds, longer than the other waits.
        waitFor("the bridge reporting the update done", 90000, () -> !BridgeManager.isUpdating());
        // The fake bridge now reports the new version and an update state of 0.
        assertEquals("01038000", bridgeResource("config").optString("swversion"));
        assertEquals(0, bridgeResource("config/swupdate").optInt("updatestate"));
        // All three must hold at once: a local connection, the new version in the cached bridge
        // and the notice cleared.
        waitFor("connected again to the updated bridge, the notice gone", () -> LightCacheManager.getInstance().isLocalConnected()
                && "01038000".equals(LightCacheManager.getInstance().getActiveBridge().configuration.updateVersion)
                && !NotificationFacade.isActive(NotificationType.SBM_NEW_FIRMWARE));

        // The count is taken first, so the wait below only accepts a toast shown after the tap.
        int toasts = ShadowToast.shownToastCount();
        openSettingsRow(activity, "MY_BRIDGE");
        waitFor("my bridge", () -> shownView(activity, MyBridgeFragment.class) != null);
        // The settings list is the fragment view's second child.
        tapRow((ListView) ((ViewGroup) shownView(activity, MyBridgeFragment.class)).getChildAt(1), "CHECK_FOR_UPDATES");
        waitFor("no update", () -> ShadowToast.shownToastCount() > toasts
                && activity.getString(R.string.TXT_SideBar_Message_NewSoftware_Applicability).equals(ShadowToast.getTextOfLatestToast()));

        // This later version is announced while the app runs and must raise the notice again.
        bridge.announceUpdate("01039000");
        waitFor("the next update offered", () -> NotificationFacade.isActive(NotificationType.SBM_NEW_FIRMWARE));
    }
}
