/*
 * Runs the serial-number search from My lights. A serial is entered in a dialog, corrected by
 * tapping its row, and the search is started with the corrected value. The test checks that the
 * bridge gains light 5, that the app leaves the serial screen, and that a freshly opened My lights
 * lists "Kitchen".
 */
package com.philips.lighting.hue.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.AutoSearchFragment;
import com.philips.lighting.hue.fragments.devices.FindNewLightsFragment;
import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.views.devices.DeviceSelectionView;

import org.junit.Test;

import static org.junit.Assert.assertNull;

/** My lights > connect new > search by serial number finds the light with that serial that the bridge adds. */
public class NewLightsBySerialTest extends DevicesTestBase {
    @Test
    public void searchBySerialFindsTheNewLight() throws Exception {
        HueContentActivity activity = launchConnected();
        DeviceSelectionView list = openSettingsPage(activity, SettingsItem.MY_LIGHTS);
        waitFor("the lights", () -> names(list).contains("Living room"));
        // Light 5 must be absent at the start, so its later presence can only come from the
        // search.
        assertNull(bridgeResource("lights/5"));

        list.findViewById(R.id.find_new_devices).performClick();
        waitFor("the search choice", () -> shownView(activity, AutoSearchFragment.class) != null);
        shown(activity, AutoSearchFragment.class).getView().findViewById(R.id.manual_search).performClick();
        waitFor("the serial screen", () -> shownView(activity, FindNewLightsFragment.class) != null);
        View serials = shown(activity, FindNewLightsFragment.class).getView();
        serials.findViewById(R.id.new_serial_edit).performClick();
        idle();
        AlertDialog dialog = latestAlert();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("A1B2C4");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A mistyped serial is corrected by tapping its row; the search takes the corrected one.
        ListView rows = (ListView) serials.findViewById(R.id.devices_manual_serial_list);
        // The entered serial shows as row 0 of the serial list, and tapping it opens the edit
        // dialog.
        waitFor("the serial row", () -> rows.getChildAt(0) != null);
        rows.getChildAt(0).findViewById(R.id.new_serial).performClick();
        idle();
        AlertDialog edit = latestAlert();
        find(edit.getWindow().getDecorView(), EditText.class).setText("A1B2C3");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        serials.findViewById(R.id.devices_search_button).performClick();
        waitFor("the new light on the bridge", () -> bridgeResource("lights/5") != null);
        // The app then goes back to the main screen; My lights shows the new light.
        waitFor("the main screen", () -> shown(activity, FindNewLightsFragment.class) == null);
        // My lights is opened again, because the list from the start is not the one shown after
        // the app returns to the main screen.
        DeviceSelectionView after = openSettingsPage(activity, SettingsItem.MY_LIGHTS);
        waitFor("the new light in My lights", () -> names(after).contains("Kitchen"));
    }
}
