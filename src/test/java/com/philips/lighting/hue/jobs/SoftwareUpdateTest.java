/*
 * Sets the bridge's reported software version before connecting and expects a side-load notice but
 * no new-firmware notice yet. It then walks My bridge > Check for updates, accepts the terms, and
 * waits until the bridge has automatic updates on, the terms screen has closed and the
 * new-firmware notice is active. Opening the side-load notice's dialog and tapping Upgrade should
 * cause exactly one upload and an updating phase that ends. A rename on the bridge afterwards
 * shows the app still reads it.
 */
package com.philips.lighting.hue.jobs;

import android.view.View;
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
import com.philips.lighting.hue.fragments.settings.UpdateCheckFragment;
import com.philips.lighting.hue.navigation.NotificationDialogs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Bridge software: with portal services off, Check for updates asks for automatic updates and, once the bridge
 * has them on, offers the firmware, which is uploaded to its updater and followed until done.
 */
public class SoftwareUpdateTest extends HostsTestBase {
    @Test
    public void outdatedBridgeGetsTheFirmwareUploaded() throws Exception {
        // Set before launch so the app's first read of the config already sees the old version.
        bridgeResource("config").put("swversion", "01031000");
        HueContentActivity activity = launchConnected();
        waitFor("side-load notice", () -> NotificationFacade.isActive(NotificationType.SBM_SIDELOAD_NEEDED));

        // The new-firmware notice must stay off until automatic updates are on.
        assertFalse(NotificationFacade.isActive(NotificationType.SBM_NEW_FIRMWARE));
        openSettingsRow(activity, "MY_BRIDGE");
        waitFor("my bridge", () -> shownView(activity, MyBridgeFragment.class) != null);
        // The settings list is taken as the second child of the fragment's root view.
        tapRow((ListView) ((ViewGroup) shownView(activity, MyBridgeFragment.class)).getChildAt(1), "CHECK_FOR_UPDATES");
        waitFor("update terms (portal services off)", () -> shownView(activity, UpdateCheckFragment.class) != null);
        shownView(activity, UpdateCheckFragment.class).findViewById(R.id.accept_terms_btn).performClick();
        // All three conditions must hold together, so the wait passes only once the terms screen
        // is gone as well.
        waitFor("automatic updates on, the update offered", () -> bridgeResource("config/swupdate").optBoolean("autoupdate")
                && shown(activity, UpdateCheckFragment.class) == null && NotificationFacade.isActive(NotificationType.SBM_NEW_FIRMWARE));

        // The dialog is opened from the side-load entry of the notification history, not from the
        // new-firmware one.
        NotificationDialogs.showNotification(NotificationFacade.getHistory().findFirstByType(NotificationType.SBM_SIDELOAD_NEEDED), activity.getSupportFragmentManager());
        waitFor("notice dialog", () -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof android.support.v4.app.DialogFragment));
        // The first support DialogFragment in the manager's list is taken as the notice dialog.
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof android.support.v4.app.DialogFragment).findFirst().get();
        View upgrade = findText(dialog.getDialog().getWindow().getDecorView(), "Upgrade");
        upgrade.performClick();
        // Both must hold at once: the single upload has arrived and the app reports the bridge as
        // updating.
        waitFor("the firmware on the bridge's updater", () -> bridge.getUploads() == 1 && BridgeManager.isUpdating());
        waitFor("the bridge reporting the update done", () -> !BridgeManager.isUpdating());
        // Still one upload after the update finished, so the app did not upload the firmware
        // again.
        assertEquals(1, bridge.getUploads());
        bridgeResource("config").put("name", "Updated bridge");
        // The new name has to travel through the app's cache of the active bridge, which shows the
        // app keeps polling after the update.
        waitFor("the app still reading the bridge", () -> "Updated bridge".equals(LightCacheManager.getInstance().getActiveBridge().configuration.name));
    }
}
