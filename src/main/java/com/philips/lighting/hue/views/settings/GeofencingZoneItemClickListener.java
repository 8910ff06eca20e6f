/*
 * Reacts to a tap on a geofencing zone row. It logs an analytics event naming the zone size
 * derived from the tapped position, moves the checkmark in the owning view's zone adapter, redraws
 * the list, and then runs the view's selection action.
 */
package com.philips.lighting.hue.views.settings;

import android.view.View;
import android.widget.AdapterView;

import com.philips.lighting.hue.common.bridge.AppAnalytics;

final class GeofencingZoneItemClickListener implements AdapterView.OnItemClickListener {
    /** Constructor that keeps a reference to the owning view. */
    GeofencingZoneItemClickListener(final SettingsGeofencingZoneView theView) {
        this.geofencingZoneView = theView;
    }

    /** The view this listener belongs to. */
    private final SettingsGeofencingZoneView geofencingZoneView;

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        AppAnalytics.getInstance().logSingleParamEvent("Settings_GeofenceZoneChanged", "zone", AppAnalytics.toSizeName(position));
        // The selection is stored before the action runs, so an action that calls getSelectedZone
        // on the view already sees the tapped zone.
        this.geofencingZoneView.zoneAdapter.setSelected(position);
        this.geofencingZoneView.zoneAdapter.notifyDataSetChanged();
        this.geofencingZoneView.onItemSelectListener.execute();
    }
}
