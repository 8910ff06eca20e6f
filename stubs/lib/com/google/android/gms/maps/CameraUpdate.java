/*
 * Stand-in for Google Play services (maps): no registry serves the library in the form the code
 * calls. A move of the camera to a target.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate
{
    final LatLng target;

    CameraUpdate(LatLng target)
    {
        this.target = target;
    }
}
