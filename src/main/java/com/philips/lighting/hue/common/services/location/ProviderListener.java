/*
 * Tracks whether a location provider is enabled and tells the navigation controller only when that
 * state flips.
 */
package com.philips.lighting.hue.common.services.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.philips.lighting.hue.views.navigation.NavigationController;

/**
 * Listens whether location service is enabled.
 */
public final class ProviderListener
    implements LocationListener {

    /**
     * Starts false, so a first enable event notifies the controller but a first disable event does
     * not.
     */
    private boolean enabled = false;

    private NavigationController navigation;

    public ProviderListener(NavigationController aNavigation) {
        navigation = aNavigation;
    }

    @Override
    public final void onLocationChanged(Location arg0) {
    }

    @Override
    public final void onStatusChanged(String arg0, int arg1, Bundle arg2) {
    }

    @Override
    public final void onProviderEnabled(String provider) {

        // Repeated enable events are ignored until a disable event clears the flag.
        if (!enabled) {
            enabled = !enabled;
            notifyNavigation();
        }
    }

    /**
     * Notify the associated navigation object of a provider state change, if one is set.
     */
    private void notifyNavigation() {

        // With a null controller the state is still tracked, but nobody is told of changes.
        if (navigation != null) {
            navigation.onLocationProviderChanged();
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {

        if (enabled) {
            enabled = !enabled;
            notifyNavigation();
        }
    }

}
