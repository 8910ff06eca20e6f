/*
 * Stand-in for Google Play services (location): no registry serves the library in the form the
 * code calls. The geofences to add.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingRequest
{
    final List<Geofence> geofences;

    GeofencingRequest(List<Geofence> geofences)
    {
        this.geofences = new ArrayList<Geofence>(geofences);
    }
}
