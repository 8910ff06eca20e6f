/*
 * Stand-in for Google Play services (location, LocationServices): no registry serves the library
 * in the form the code calls. There is no location source here: the caller (a test) sets the
 * device location with setLocation, which reaches the location listeners and drives the geofence
 * transitions.
 */
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.Api;

public final class LocationServices
{
    /** The location services API. */
    public static final Api API = new Api();

    /** The fused location provider. */
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    /** The geofencing API. */
    public static final GeofencingApi GeofencingApi = new GeofencingApi();

    private LocationServices()
    {
    }

    /**
     * Sets the device location: the fused provider's listeners are told, and each geofence whose
     * side the location crossed fires its PendingIntent.
     */
    public static void setLocation(Location location)
    {
        FusedLocationApi.setLocation(location);
        GeofencingApi.setLocation(location);
    }
}
