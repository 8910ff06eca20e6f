package com.philips.lighting.hue.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.devices.DevicesFragment;
import com.philips.lighting.hue.fragments.settings.SettingsMainFragment;
import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.views.devices.DeviceItem;
import com.philips.lighting.hue.views.devices.DeviceSelectionView;

import java.util.ArrayList;
import java.util.List;

/** Opens Settings > My lights / My devices and reads their rows (J17-J21). */
abstract class DevicesTestBase extends HostsTestBase {
    protected DeviceSelectionView openSettingsPage(HueContentActivity activity, SettingsItem item) {
        openDrawer(activity, "Settings");
        waitFor("settings", () -> shown(activity, SettingsMainFragment.class) != null && shown(activity, SettingsMainFragment.class).getView() != null);
        ListView options = (ListView) shown(activity, SettingsMainFragment.class).getView().findViewById(R.id.listOptions);
        tapRow(options, item.toString());
        waitFor(item.toString(), () -> shown(activity, DevicesFragment.class) != null && shown(activity, DevicesFragment.class).getView() != null);
        return (DeviceSelectionView) shown(activity, DevicesFragment.class).getView();
    }

    protected static List<String> names(DeviceSelectionView list) {
        List<String> names = new ArrayList<>();
        if (list == null) return names;
        for (DeviceItem item : list.getDevices()) names.add(item.getName());
        return names;
    }

    protected static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The list of the My lights / My devices screen now shown (null while none is). */
    protected DeviceSelectionView currentList(HueContentActivity activity) {
        DevicesFragment fragment = shown(activity, DevicesFragment.class);
        return fragment == null ? null : (DeviceSelectionView) fragment.getView();
    }

    /** The alert dialog (a popup of the app) shown last. */
    protected static android.app.AlertDialog latestAlert() {
        android.app.AlertDialog found = null;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.AlertDialog && dialog.isShowing()) found = (android.app.AlertDialog) dialog;
        }
        return found;
    }
}
