package com.philips.lighting.hue.jobs;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.devices.DevicesFragment;
import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.views.devices.DeviceItem;
import com.philips.lighting.hue.views.devices.DeviceSelectionView;

import java.util.ArrayList;
import java.util.List;

/** Opens Settings > My lights / My devices and reads their rows. */
abstract class DevicesTestBase extends HostsTestBase {
    protected DeviceSelectionView openSettingsPage(HueContentActivity activity, SettingsItem item) {
        openSettingsRow(activity, item.toString());
        waitFor(item.toString(), () -> shownView(activity, DevicesFragment.class) != null);
        return currentList(activity);
    }

    protected static List<String> names(DeviceSelectionView list) {
        List<String> names = new ArrayList<>();
        if (list == null) return names;
        for (DeviceItem item : list.getDevices()) names.add(item.getName());
        return names;
    }

    /** The list of the My lights / My devices screen now shown (null while none is). */
    protected DeviceSelectionView currentList(HueContentActivity activity) {
        return (DeviceSelectionView) shownView(activity, DevicesFragment.class);
    }

    /** The alert dialog (a popup of the app) shown last. */
    protected static android.app.AlertDialog latestAlert() {
        android.app.AlertDialog found = null;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.AlertDialog && dialog.isShowing()) found = (android.app.AlertDialog) dialog;
        }
        return found;
    }

    /** Taps the row of the scene list that shows this scene name. */
    protected void tapScene(android.widget.ListView scenes, String name) {
        for (int i = 0; i < scenes.getCount(); i++) {
            android.view.View row = scenes.getAdapter().getView(i, null, scenes);
            android.widget.TextView label = (android.widget.TextView) row.findViewById(com.philips.lighting.hue.R.id.scene_name);
            if (label != null && name.contentEquals(label.getText())) {
                scenes.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        org.junit.Assert.fail("no scene " + name);
    }
}
