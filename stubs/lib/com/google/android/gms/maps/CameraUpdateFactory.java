/*
 * Stand-in for Google Play services (maps): no registry serves the library in the form the code
 * calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory
{
    private CameraUpdateFactory()
    {
    }

    public static CameraUpdate newLatLng(LatLng latLng)
    {
        return new CameraUpdate(latLng);
    }
}
