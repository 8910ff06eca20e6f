/*
 * Stand-in for Google Play services (maps.model): no registry serves the library in the form the
 * code calls. A marker to add to the map.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions
{
    private LatLng position;

    public MarkerOptions position(LatLng latLng)
    {
        position = latLng;
        return this;
    }

    public LatLng getPosition()
    {
        return position;
    }
}
