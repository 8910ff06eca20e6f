/*
 * Drives My devices against the bridge's sensors resource. The dimmer switch is renamed through
 * its sensor page, and the test waits for the name on sensor 2. The tap switch is then deleted
 * with its row's delete button and a confirm dialog, and the test waits for sensor 3 to leave the
 * bridge and the list.
 */
package com.philips.lighting.hue.jobs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.SensorFragment;
import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.views.devices.DeviceSelectionView;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/** Settings > My devices lists the bridge's switches; a rename and a delete reach the bridge. */
public class MyDevicesTest extends DevicesTestBase {
    @Test
    public void myDevicesListRenameAndDelete() throws Exception {
        HueContentActivity activity = launchConnected();
        DeviceSelectionView list = openSettingsPage(activity, SettingsItem.MY_DEVICES);
        waitFor("the switches", () -> names(list).contains("Dimmer switch") && names(list).contains("Tap switch"));

        ListView rows = (ListView) list.findViewById(R.id.device_list);
        int dimmer = names(list).indexOf("Dimmer switch");
        // The row index comes from names(list), so it matches the list's child position only while
        // every row is laid out as a child.
        rows.performItemClick(rows.getChildAt(dimmer), dimmer, 0);
        waitFor("the switch page", () -> shownView(activity, SensorFragment.class) != null);
        ((EditText) shown(activity, SensorFragment.class).getView().findViewById(R.id.sensor_name)).setText("Bedside dimmer");
        shadowOf(activity).clickMenuItem(R.id.save);
        waitFor("the new name on the bridge", () -> "Bedside dimmer".equals(bridgeResource("sensors/2").optString("name")));

        // After the save, the app shows My devices again. currentList fetches whichever list is
        // shown now, because the one opened at the start may not be that view.
        waitFor("My devices again", () -> names(currentList(activity)).contains("Bedside dimmer"));
        DeviceSelectionView again = currentList(activity);
        ListView rowsAgain = (ListView) again.findViewById(R.id.device_list);
        // The delete menu item comes first; each row's delete button is tapped only after it.
        shadowOf(activity).clickMenuItem(R.id.delete);
        idle();
        int tap = names(again).indexOf("Tap switch");
        rowsAgain.getChildAt(tap).findViewById(R.id.delete_btn).performClick();
        idle();
        (latestAlert()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the switch gone from the bridge", () -> !bridgeResource("sensors").has("3"));
        waitFor("the switch gone from the list", () -> !names(again).contains("Tap switch"));
    }
}
