package com.philips.lighting.hue.jobs;

import android.view.View;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.navigation.NotificationDialogs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J23: bridge software: an outdated bridge is offered the firmware, which is uploaded to its updater and followed until done. */
public class SoftwareUpdateTest extends HostsTestBase {
    @Test
    public void outdatedBridgeGetsTheFirmwareUploaded() throws Exception {
        bridgeResource("config").put("swversion", "01031000");
        HueContentActivity activity = launchConnected();
        waitFor("side-load notice", () -> NotificationFacade.isActive(NotificationType.SBM_SIDELOAD_NEEDED));
        NotificationDialogs.showNotification(NotificationFacade.getHistory().findFirstByType(NotificationType.SBM_SIDELOAD_NEEDED), activity.getSupportFragmentManager());
        waitFor("notice dialog", () -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof android.support.v4.app.DialogFragment));
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof android.support.v4.app.DialogFragment).findFirst().get();
        View upgrade = findText(dialog.getDialog().getWindow().getDecorView(), "Upgrade");
        upgrade.performClick();
        waitFor("the firmware on the bridge's updater", () -> bridge.getUploads() == 1 && BridgeManager.isUpdating());
        waitFor("the bridge reporting the update done", () -> !BridgeManager.isUpdating());
        assertEquals(1, bridge.getUploads());
    }
}
