package com.philips.lighting.hue.jobs;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.SensorFragment;
import com.philips.lighting.hue.fragments.devices.ConnectDevicesFragment;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.views.devices.DeviceSelectionView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The dimmer wizard up to its choice of options, the new dimmer's page, and what the bridge holds for it. */
abstract class DimmerTestBase extends DevicesTestBase {
    /** A copy, taken under the stand-in's lock: the app replaces rules and groups while the test reads them. */
    @Override
    protected JSONObject bridgeResource(String path) {
        JSONObject node = bridge.getState();
        for (String part : path.split("/")) node = node == null ? null : node.optJSONObject(part);
        return node;
    }

    /** My devices > connect new > dimmer switch, past the first tip; returns the wizard's view. */
    protected View startWizard(HueContentActivity activity) {
        DeviceSelectionView list = openSettingsPage(activity, SettingsItem.MY_DEVICES);
        waitFor("the switches", () -> names(list).contains("Dimmer switch"));
        list.findViewById(R.id.find_new_devices).performClick();
        waitFor("the device choice", () -> shownView(activity, ConnectDevicesFragment.class) != null);
        shown(activity, ConnectDevicesFragment.class).getView().findViewById(R.id.hue_dimmer_device).performClick();
        waitFor("the wizard", () -> shown(activity, ReviewDialogFragment.class) != null);
        View wizard = ((DialogFragment) shown(activity, ReviewDialogFragment.class)).getDialog().getWindow().getDecorView();
        wizard.findViewById(R.id.orange_led_blinks_button).performClick();
        idle();
        return wizard;
    }

    /** Opens the new dimmer's page from My devices. */
    protected View openDimmerPage(HueContentActivity activity) {
        // While its buttons are being programmed, the dimmer's row opens nothing.
        waitFor("My devices with the new dimmer, programmed", () -> names(currentList(activity)).contains("Dimmer switch 2")
                && !currentList(activity).getDevices().get(names(currentList(activity)).indexOf("Dimmer switch 2")).isProgrammed());
        DeviceSelectionView devices = currentList(activity);
        ListView rows = (ListView) devices.findViewById(R.id.device_list);
        int dimmer = names(devices).indexOf("Dimmer switch 2");
        rows.performItemClick(rows.getChildAt(dimmer), dimmer, 0);
        waitFor("the dimmer's page", () -> shownView(activity, SensorFragment.class) != null);
        return shownView(activity, SensorFragment.class);
    }

    /** The id of the group named after the new dimmer; null when there is none, or when there are several and only one may be. */
    protected String dimmerGroup(boolean onlyOne) {
        List<String> found = new ArrayList<>();
        JSONObject groups = bridgeResource("groups");
        for (String id : keys(groups)) if ("Dimmer 4".equals(groups.optJSONObject(id).optString("name"))) found.add(id);
        return found.isEmpty() || (onlyOne && found.size() > 1) ? null : found.get(0);
    }

    /** The sorted light ids of the group (empty while there is none). */
    protected List<String> lights(String group) {
        JSONObject found = group == null ? null : bridgeResource("groups/" + group);
        return sorted(found == null ? new JSONArray() : found.optJSONArray("lights"));
    }

    protected static List<String> sorted(JSONArray ids) {
        List<String> sorted = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) sorted.add(ids.optString(i));
        Collections.sort(sorted);
        return sorted;
    }

    /** The group that the rule for this button event of the new dimmer acts on (null while there is none). */
    protected String ruleGroup(String buttonEvent) {
        try {
            JSONObject rules = bridgeResource("rules");
            for (String id : keys(rules)) {
                JSONObject rule = rules.getJSONObject(id);
                if (buttonEvent.equals(rule.getJSONArray("conditions").getJSONObject(0).getString("value"))) {
                    return rule.getJSONArray("actions").getJSONObject(0).getString("address").split("/")[2];
                }
            }
            return null;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    protected static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        object.keys().forEachRemaining(keys::add);
        return keys;
    }
}
