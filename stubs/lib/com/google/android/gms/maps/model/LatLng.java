/*
 * Stand-in for Google Play services (maps.model): no registry serves the library in the form the
 * code calls. A position in degrees.
 */
package com.google.android.gms.maps.model;

public final class LatLng
{
    public final double latitude;

    public final double longitude;

    public LatLng(double latitude, double longitude)
    {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
