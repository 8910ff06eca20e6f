/*
 * Stand-in for Google Play services (location, obfuscated GeofencingRequest.Builder): no registry
 * serves the library in the form the code calls.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class j
{
    private final List<Geofence> geofences = new ArrayList<Geofence>();

    /** Adds the geofences. */
    public j a(List<Geofence> list)
    {
        geofences.addAll(list);
        return this;
    }

    /** Builds the request. */
    public GeofencingRequest a()
    {
        return new GeofencingRequest(geofences);
    }
}
