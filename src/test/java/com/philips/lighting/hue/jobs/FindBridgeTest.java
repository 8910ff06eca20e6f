package com.philips.lighting.hue.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.fragments.settings.FindBridgeFragment;
import com.philips.lighting.hue.fragments.settings.FoundBridgesFragment;
import com.philips.lighting.hue.fragments.settings.FoundNewBridgeDialog;
import com.philips.lighting.hue.fragments.settings.PushLinkFragment;

import org.junit.Test;

import java.util.Set;
import java.util.TreeSet;

import standin.BridgeStandIn;

import static org.junit.Assert.assertEquals;

/** With two bridges on the network, the intro's search and Settings > Find new bridge list both to choose from. */
public class FindBridgeTest extends HostsTestBase {
    @Test
    public void bothBridgesAreListedToChooseFrom() throws Exception {
        // It uses the same port as the first bridge, so only the loopback address tells the two
        // apart.
        BridgeStandIn second = new BridgeStandIn("127.0.0.2", bridge.getPort()).start();
        try {
            HueContentActivity activity = launch();
            TextView start = (TextView) activity.findViewById(R.id.action_button);
            waitFor("the start button", () -> start.isShown()
                    && start.getText().toString().equals(activity.getString(R.string.TXT_Intro_10_Start)));
            start.performClick();
            waitFor("the list of bridges", () -> shown(activity, FoundNewBridgeDialog.class) != null);
            ListView choices = listIn(shown(activity, FoundNewBridgeDialog.class).getDialog().getWindow().getDecorView());
            assertEquals(Set.of("127.0.0.1", "127.0.0.2"), addresses(choices));
            // Matching by address rather than position keeps the test independent of list order.
            // The item is clicked with a null view.
            for (int i = 0; i < choices.getCount(); i++) {
                if (((AccessPoint) choices.getItemAtPosition(i)).getIpAddress().equals("127.0.0.2")) choices.performItemClick(null, i, i);
            }
            waitFor("the link-button screen", () -> activity.getCurrentFragment() instanceof PushLinkFragment);
            second.pressLinkButton();
            // Both conditions are needed, because the connection alone could hold while the
            // link-button screen is still shown.
            waitFor("the connection", () -> BridgeManager.isConnectedToBridge() && !(activity.getCurrentFragment() instanceof PushLinkFragment));

            openSettingsRow(activity, "FIND_NEW_BRIDGE");
            waitFor("find new bridge", () -> shown(activity, FindBridgeFragment.class) != null);
            shown(activity, FindBridgeFragment.class).getView().findViewById(R.id.manual_search).performClick();
            waitFor("the list of bridges", () -> shown(activity, FoundBridgesFragment.class) != null);
            assertEquals(Set.of("127.0.0.1", "127.0.0.2"), addresses(listIn(shown(activity, FoundBridgesFragment.class).getView())));
        } finally {
            // The second bridge is stopped in finally so that a failed assertion does not leave it
            // running.
            second.stop();
        }
    }

    private static Set<String> addresses(ListView list) {
        Set<String> out = new TreeSet<>();
        for (int i = 0; i < list.getCount(); i++) out.add(((AccessPoint) list.getItemAtPosition(i)).getIpAddress());
        return out;
    }

    /**
     * A depth-first search that returns the first ListView it meets, counting the view itself. A
     * leaf that is not a ViewGroup ends the loop at once and gives null.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
