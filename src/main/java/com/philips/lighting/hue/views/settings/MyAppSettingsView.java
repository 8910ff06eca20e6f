/*
 * Shows the app's own settings as a list with a logout button. The shared static options list
 * decides which rows exist and in what order. updateOptions adds or removes rows by GPS, location
 * and shake availability, then rebuilds the row entries from a LightStateFilter and refreshes the
 * adapter. Row taps and logout clicks go to listener objects built with this view.
 */
package com.philips.lighting.hue.views.settings;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.adapters.ConfigOptionAdapter;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceHelper;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.model.DeviceEntry;
import com.philips.lighting.hue.model.LightStateFilter;
import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.scene.settings.SettingsItemType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class MyAppSettingsView extends RelativeLayout {
    /**
     * Static and changed by updateOptions, so all instances share one row set and the latest call
     * decides it.
     */
    private static final List options;
    /**
     * Refilled rather than replaced on each update; the adapter is built from this list once.
     */
    private ArrayList optionItems;
    private ConfigOptionAdapter adapter;
    private ListView listView;
    View logoutButton;
    private Context context;
    private final View.OnClickListener logoutClickListener;
    private final AdapterView.OnItemClickListener itemClickListener;
    final Activity activity;

    static {
        // Default order: shake, scene sharing, geofence zone, geofence notification.
        options = new LinkedList();
            MyAppSettingsView.options.add(SettingsItem.SHAKE);
            MyAppSettingsView.options.add(SettingsItem.SCENE_SHARING);
            MyAppSettingsView.options.add(SettingsItem.GEOFENCE_ZONE);
            MyAppSettingsView.options.add(SettingsItem.GEOFENCE_NOTIFICATION);
    }

    /**
     * Inflates the layout into this view, wires the list and logout listeners and sets the logout
     * button's opacity from the portal link state; the list has no adapter until updateOptions
     * runs.
     */
    public MyAppSettingsView(final Activity activity) {
        super(activity, null);
        this.optionItems = null;
        this.adapter = null;
        this.listView = null;
        this.context = null;
        this.logoutClickListener = new LogoutClickListener(this);
        this.itemClickListener = new AdapterItemClickListener(this);
        this.activity = activity;
        this.context = activity;
        ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.myapplayout, this);
        (this.listView = (ListView)this.findViewById(R.id.listViewMyApp)).setOnItemClickListener(this.itemClickListener);
        this.logoutButton = this.findViewById(R.id.log_out_my_hue);
        this.updateLogoutButton();
        this.logoutButton.setOnClickListener(this.logoutClickListener);
        final View rootView = this.findViewById(R.id.myapprootlayout);
        TypefaceHelper.applyBookFont(rootView);
    }

    /**
     * 25% opacity while isPortalLinked is false, full opacity otherwise.
     */
    final void updateLogoutButton() {
        if (!LightCacheManager.getInstance().isPortalLinked()) {
            ViewUtils.setViewAlpha(this.logoutButton, 0.25f);
        }
        else {
            ViewUtils.setViewAlpha(this.logoutButton, 1.0f);
        }
    }

    public final void updateOptions(final LightStateFilter filter) {
        // The geofence rows are removed if there is no GPS or location is unavailable. They are
        // appended again at the end once location is available.
        if (!ViewUtils.hasGps(this.context) || !GeofenceHelper.isLocationAvailable(this.activity)) {
            MyAppSettingsView.options.remove(SettingsItem.GEOFENCE_ZONE);
            MyAppSettingsView.options.remove(SettingsItem.GEOFENCE_NOTIFICATION);
        }
        else if (!MyAppSettingsView.options.contains(SettingsItem.GEOFENCE_ZONE)) {
            MyAppSettingsView.options.add(SettingsItem.GEOFENCE_ZONE);
            MyAppSettingsView.options.add(SettingsItem.GEOFENCE_NOTIFICATION);
        }
        // Shake goes back to index 0 when available again; with the geofence rows appended last,
        // the default order is restored.
        if (MyAppSettingsView.options.contains(SettingsItem.SHAKE) && ColorUtils.isShakeUnavailable()) {
            MyAppSettingsView.options.remove(SettingsItem.SHAKE);
        }
        else if (!MyAppSettingsView.options.contains(SettingsItem.SHAKE) && !ColorUtils.isShakeUnavailable()) {
            MyAppSettingsView.options.add(0, SettingsItem.SHAKE);
        }
        if (this.optionItems == null) {
            this.optionItems = new ArrayList();
        }
        else {
            this.optionItems.clear();
        }
        // Each option becomes one row. Switch rows take their state from the filter: shake from
        // powerOn, scene sharing from visible, geofence notification from reachable. The geofence
        // zone row gets its own type and carries filter.mode as its priority.
        for (final SettingsItem option : (List<SettingsItem>) MyAppSettingsView.options) {
            // Defaults for an option not handled below: a text-only row with the switch off.
            SettingsItemType config = SettingsItemType.TEXT_ONLY;
            boolean isSet = false;
            switch (option) {
                case SHAKE: {
                    config = SettingsItemType.TEXT_WITH_SWITCH;
                    isSet = filter.powerOn;
                    break;
                }
                case SCENE_SHARING: {
                    config = SettingsItemType.TEXT_WITH_SWITCH;
                    isSet = filter.visible;
                    break;
                }
                case GEOFENCE_NOTIFICATION: {
                    config = SettingsItemType.TEXT_WITH_SWITCH;
                    isSet = filter.reachable;
                    break;
                }
                case GEOFENCE_ZONE: {
                    config = SettingsItemType.GEO_FENCES_ZONE;
                    break;
                }
            }
            // Help text is read from resources per row; the geofence zone row is not given one
            // here.
            final DeviceEntry item = new DeviceEntry("", option, isSet, config);
            switch (option) {
                case SHAKE: {
                    item.description = this.getResources().getString(R.string.TXT_Settings_MyApp_ShakeHelp);
                    break;
                }
                case SCENE_SHARING: {
                    item.description = this.getResources().getString(R.string.TXT_Settings_MyApp_SceneSharingHelp);
                    break;
                }
                case GEOFENCE_NOTIFICATION: {
                    item.description = this.getResources().getString(R.string.TXT_Settings_MyApp_GeofenceNotificationHelp);
                    break;
                }
                case GEOFENCE_ZONE: {
                    item.priority = filter.mode;
                    break;
                }
            }
            this.optionItems.add(item);
        }
        // The adapter is created once; later calls only signal that the data changed.
        if (this.adapter == null) {
            this.adapter = new ConfigOptionAdapter(this.getContext(), this.optionItems);
            this.listView.setAdapter(this.adapter);
        }
        else {
            this.adapter.notifyDataSetChanged();
        }
    }

    public final ConfigOptionAdapter getConfigOptionAdapter() {
        return this.adapter;
    }
}
