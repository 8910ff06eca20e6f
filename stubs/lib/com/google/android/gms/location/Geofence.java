/*
 * Stand-in for Google Play services (location): no registry serves the library in the form the
 * code calls. A circular region with the transitions it reports, and its Builder.
 */
package com.google.android.gms.location;

public final class Geofence
{
    static final int TRANSITION_ENTER = 1;

    static final int TRANSITION_EXIT = 2;

    final String requestId;

    final int transitionTypes;

    final double latitude;

    final double longitude;

    final float radius;

    Geofence(String requestId, int transitionTypes, double latitude, double longitude, float radius)
    {
        this.requestId = requestId;
        this.transitionTypes = transitionTypes;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public static final class Builder
    {
        private String requestId;

        private int transitionTypes;

        private double latitude;

        private double longitude;

        private float radius;

        /** Sets the request id. */
        public Builder setRequestId(String id)
        {
            requestId = id;
            return this;
        }

        /** Sets the transition types (1 enter, 2 exit). */
        public Builder setTransitionTypes(int types)
        {
            transitionTypes = types;
            return this;
        }

        /** Sets the centre and the radius in metres. */
        public Builder setCircularRegion(double lat, double lng, float radiusMetres)
        {
            latitude = lat;
            longitude = lng;
            radius = radiusMetres;
            return this;
        }

        /** Sets the expiration, whose value the code does not pass; fences here never expire. */
        public Builder setExpirationDuration()
        {
            return this;
        }

        /** Builds the geofence. */
        public Geofence build()
        {
            return new Geofence(requestId, transitionTypes, latitude, longitude, radius);
        }
    }
}
