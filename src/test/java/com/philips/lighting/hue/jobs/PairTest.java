/*
 * Starts the app without a pairing and taps the intro's start button to reach the link-button
 * screen. The test waits out the time-out into the retry popup and retries. It then presses the
 * bridge's link button and checks the result: the app keeps a username under the bridge's id, the
 * bridge whitelists it, and the app connects and leaves the link-button screen.
 */
package com.philips.lighting.hue.jobs;

import android.content.DialogInterface;
import android.widget.TextView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.fragments.settings.PushLinkFragment;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.navigation.PopupType;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertTrue;

/**
 * From the intro's start the link-button screen shows; without a press it ends in the retry popup (30-second
 * time-out); after a retry, pressing the link button pairs and the username is kept.
 */
public class PairTest extends HostsTestBase {
    @Test
    public void linkButtonPairsAndNoPressEndsInTheRetryPopup() throws Exception {
        HueContentActivity activity = launch();
        TextView start = (TextView) activity.findViewById(R.id.action_button);
        waitFor("the start button", () -> start.isShown()
                && start.getText().toString().equals(activity.getString(R.string.TXT_Intro_10_Start)));
        start.performClick();
        waitFor("the link-button screen", () -> activity.getCurrentFragment() instanceof PushLinkFragment);
        // The 45000 ms wait is longer than the screen's 30-second time-out, so the retry popup has
        // time to show.
        waitFor("the retry popup", 45000, () -> PopupManager.getInstance().isShowing()
                && PopupManager.getInstance().isTypeShowing(PopupType.PU_PUSHLINK_RETRY));
        // The popup's positive button retries and puts the link-button screen back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the link-button screen again", () -> activity.getCurrentFragment() instanceof PushLinkFragment
                && !PopupManager.getInstance().isShowing());

        bridge.pressLinkButton();
        String bridgeId = bridgeResource("config").getString("bridgeid");
        // The username is kept in preferences under "BRIDGE_USERNAME-" followed by the bridge id
        // read from its config.
        waitFor("the kept username", () -> prefs().getString("BRIDGE_USERNAME-" + bridgeId, null) != null);
        // The kept username must be a key in the bridge's whitelist, which ties the app's pairing
        // to the bridge.
        assertTrue(bridgeResource("config/whitelist").has(prefs().getString("BRIDGE_USERNAME-" + bridgeId, null)));
        waitFor("the connection", () -> BridgeManager.isConnectedToBridge() && !(activity.getCurrentFragment() instanceof PushLinkFragment));
    }
}
