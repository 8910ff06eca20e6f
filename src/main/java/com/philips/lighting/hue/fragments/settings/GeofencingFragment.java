/*
 * Settings page for the geofence zone size: the stored radius is loaded into the view in onCreate,
 * picking a zone presses back, and the selection is written to AppSettings in onStop.
 */
package com.philips.lighting.hue.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.actions.Action;
import com.philips.lighting.hue.prefs.AppSettings;
import com.philips.lighting.hue.scene.settings.ZoneSize;
import com.philips.lighting.hue.views.settings.SettingsGeofencingZoneView;

public class GeofencingFragment extends SettingsBaseFragment {
    private SettingsGeofencingZoneView geofencingView;
    private Action zoneSelectListener;

    public static GeofencingFragment newInstance() {
        return new GeofencingFragment();
    }

    public GeofencingFragment() {
        zoneSelectListener = new GeofencingBackListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is built in onCreate, not onCreateView, so it exists for onStop and keeps its
        // selection when onCreateView returns it again.
        geofencingView = new SettingsGeofencingZoneView(getActivity());
        geofencingView.setOnItemSelectListener(zoneSelectListener);
        ZoneSize zone = AppSettings.getInstance(getActivity()).getGeofenceRadius();
        geofencingView.setSelectedZone(zone);
    }

    @Override
    public void onStop() {
        super.onStop();
        ZoneSize selectedZone = geofencingView.getSelectedZone();
        // Saved on every stop, so a back press after picking a zone stores it as the page goes
        // away.
        AppSettings.getInstance(getActivity()).setGeofenceRadius(selectedZone.getSize());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return geofencingView;
    }

    @Override
    protected final void updateTitle() {
        super.updateTitle();
        showTitle(R.string.TXT_Settings_MyApp_GeofenceZone);
    }

    @Override
    public final int getTitleResId() {
        return R.string.TXT_Settings_MyApp_GeofenceZone;
    }
}
