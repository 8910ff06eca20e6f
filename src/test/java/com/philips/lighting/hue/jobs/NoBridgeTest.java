package com.philips.lighting.hue.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.fragments.settings.FindBridgeFragment;
import com.philips.lighting.hue.fragments.settings.PushLinkFragment;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.navigation.PopupType;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * With no bridge running, the intro shows the no-bridge view and Settings > Find new bridge ends in the manual-IP
 * view. There an invalid address is refused, and the stand-in's address, once it runs, connects.
 */
public class NoBridgeTest extends HostsTestBase {
    @Test
    public void noBridgeGivesTheManualIpViewWhereTheAddressConnects() throws Exception {
        // The port is kept so that restart brings the bridge back at the same port.
        int port = bridge.getPort();
        bridge.stop();
        HueContentActivity activity = launch();
        TextView action = (TextView) activity.findViewById(R.id.action_button);
        waitFor("the no-bridge view", () -> action.isShown() && activity.findViewById(R.id.message_text_form).isShown());
        // The intro's action button leads from the no-bridge view on to settings.
        action.performClick();
        openSettingsRow(activity, "FIND_NEW_BRIDGE");
        waitFor("find new bridge", () -> shown(activity, FindBridgeFragment.class) != null);
        shown(activity, FindBridgeFragment.class).getView().findViewById(R.id.manual_search).performClick();
        waitFor("the manual-IP view", () -> PopupManager.getInstance().isShowing() && PopupManager.getInstance().isTypeShowing(PopupType.PU_ENTER_IP));

        bridge.restart(port);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        EditText address = editTextIn(popup.getWindow().getDecorView());
        // 256 is outside an IPv4 octet's range 0–255, so the address must be refused.
        address.setText("127.0.0.256");
        assertFalse(popup.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        address.setText("127.0.0.1");
        assertTrue(popup.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the link-button screen", () -> activity.getCurrentFragment() instanceof PushLinkFragment);
        bridge.pressLinkButton();
        waitFor("the connection", BridgeManager::isConnectedToBridge);
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree
     * holds none.
     */
    private static EditText editTextIn(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
