/*
 * Stand-in for Google Play services (location): no registry serves the library in the form the
 * code calls. The geofences to add, and its Builder.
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

    public static final class Builder
    {
        private final List<Geofence> geofences = new ArrayList<Geofence>();

        /** Adds the geofences. */
        public Builder addGeofences(List<Geofence> list)
        {
            geofences.addAll(list);
            return this;
        }

        /** Builds the request. */
        public GeofencingRequest build()
        {
            return new GeofencingRequest(geofences);
        }
    }
}
