/*
 * Drives the My bridge settings screen against a bridge whose JSON resources the test reads and
 * edits directly, and checks that each change in the app lands in those resources. One test walks
 * through the name, time zone, network, channel and clean-up steps in that order. Several
 * sub-screens leave My bridge, so openMyBridge brings it back between steps and hands over its row
 * list. Each step ends by waiting on the bridge's state, not on the UI, so a step counts as done
 * only once the request has reached the bridge.
 */
package com.philips.lighting.hue.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.TimeZoneFragment;
import com.philips.lighting.hue.fragments.settings.ChannelChangeFragment;
import com.philips.lighting.hue.fragments.settings.CleanUpFragment;
import com.philips.lighting.hue.fragments.settings.MyBridgeFragment;
import com.philips.lighting.hue.fragments.settings.NetworkSettingsFragment;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings > My bridge reads the bridge's configuration (address and software version) and changes it on the bridge. */
public class MyBridgeTest extends HostsTestBase {
    @Test
    public void nameTimeZoneNetworkChannelAndCleanUpChangeTheBridge() throws Exception {
        // The rule is added before launch so the app loads it with the rest of the bridge. The
        // last clean-up step waits for its name, "Old switch", to leave the rules resource.
        bridgeResource("rules").put("1", new JSONObject("{'name': 'Old switch', 'status': 'enabled', 'conditions': [{'address': "
                + "'/sensors/9/state/buttonevent', 'operator': 'eq', 'value': '1002'}], 'actions': [{'address': '/groups/0/action', 'method': 'PUT', 'body': {'on': true}}]}"));
        HueContentActivity activity = launchConnected();
        ListView rows = openMyBridge(activity);
        // The fragment's first child is the header holding the address and software text. Its
        // second child is the row list that openMyBridge returns.
        String info = String.valueOf(((TextView) ((ViewGroup) shownView(activity, MyBridgeFragment.class)).getChildAt(0)).getText());
        assertTrue(info, info.endsWith("127.0.0.1  01036659"));
        // The name is edited in a row view built straight from the adapter (position 0, no
        // recycled view), not in one taken from the laid-out list.
        EditText name = (EditText) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_description);
        assertEquals("Stand-in bridge 1", name.getText().toString());
        name.setText("Attic");
        // The DONE editor action is the step the test relies on to send the name. The wait below
        // polls the bridge's config until its name reads "Attic".
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("the new name on the bridge", () -> "Attic".equals(bridgeResource("config").optString("name")));

        tapRow(rows, "TIMEZONE");
        // The zone list is tapped only after it holds more than 100 entries, which shows the
        // bridge's zones have arrived. Tapping "Tokyo" before they load could miss its row.
        waitFor("time zones from the bridge", () -> shown(activity, TimeZoneFragment.class) != null
                && ((ListView) shown(activity, TimeZoneFragment.class).getView().findViewById(R.id.timezones)).getCount() > 100);
        tapRow((ListView) shown(activity, TimeZoneFragment.class).getView().findViewById(R.id.timezones), "Tokyo");
        waitFor("the time zone on the bridge", () -> "Asia/Tokyo".equals(bridgeResource("config").optString("timezone")));

        // The app goes back to My bridge by itself once the bridge's configuration has the new zone.
        waitFor("my bridge after the time zone", () -> shown(activity, MyBridgeFragment.class) != null);
        // The list fetched earlier may no longer be on screen, so it is fetched again here and
        // after each later step.
        rows = openMyBridge(activity);
        tapRow(rows, "NETWORK_SETTINGS");
        waitFor("network settings", () -> shown(activity, NetworkSettingsFragment.class) != null);
        ViewGroup network = (ViewGroup) shown(activity, NetworkSettingsFragment.class).getView();
        ((CompoundButton) network.findViewById(R.id.tgleBtn_Dhcp)).performClick();
        shadowOf(activity).clickMenuItem(R.id.save);
        // The default of true means a config with no "dhcp" key still counts as not yet saved.
        waitFor("static address on the bridge", () -> !bridgeResource("config").optBoolean("dhcp", true));
        JSONObject config = bridgeResource("config");
        assertEquals("255.255.255.0", config.optString("netmask"));

        rows = openMyBridge(activity);
        tapRow(rows, "CHANNEL_CHANGE");
        waitFor("channel change", () -> shown(activity, ChannelChangeFragment.class) != null);
        shown(activity, ChannelChangeFragment.class).getView().findViewById(R.id.button_start_channel_change).performClick();
        // Tapping start is expected to move the bridge's zigbeechannel to 25.
        waitFor("the next channel on the bridge", () -> bridgeResource("config").optInt("zigbeechannel") == 25);

        // Back leaves the channel change screen. openMyBridge then either finds My bridge shown or
        // opens it again from settings.
        activity.onBackPressed();
        rows = openMyBridge(activity);
        tapRow(rows, "CLEAN_UP");
        waitFor("clean up", () -> shown(activity, CleanUpFragment.class) != null);
        shown(activity, CleanUpFragment.class).getView().findViewById(R.id.clear_schedules_button).performClick();
        waitFor("no timers left on the bridge", () -> bridgeResource("schedules").length() == 0);
        View clearRules = shown(activity, CleanUpFragment.class).getView().findViewById(R.id.clear_rules_button);
        // The rules button is tapped only once it is enabled again after the timer clean-up.
        waitFor("timers cleaned", clearRules::isEnabled);
        clearRules.performClick();
        waitFor("the old rule off the bridge", () -> !bridgeResource("rules").toString().contains("Old switch"));
        // The button becoming enabled again marks the rules clean-up as finished.
        waitFor("the clean-up done", clearRules::isEnabled);
    }

    /**
     * Returns My bridge's row list (its second child), opening the page from settings only when it
     * isn't already shown.
     */
    private ListView openMyBridge(HueContentActivity activity) {
        if (shown(activity, MyBridgeFragment.class) == null) {
            openSettingsRow(activity, "MY_BRIDGE");
        }
        waitFor("my bridge", () -> shown(activity, MyBridgeFragment.class) != null);
        return (ListView) ((ViewGroup) shown(activity, MyBridgeFragment.class).getView()).getChildAt(1);
    }
}
