/*
 * Passes each toggle of the geofencing switch to the view's clickListener.onToggle with the new
 * checked state.
 */
package com.philips.lighting.hue.views;

import android.widget.CompoundButton;

final class GeoFencingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GeoFencingView geoFencingView;

    GeoFencingCheckedListener(GeoFencingView view) {
        this.geoFencingView = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.geoFencingView.clickListener.onToggle(isChecked);
    }
}
