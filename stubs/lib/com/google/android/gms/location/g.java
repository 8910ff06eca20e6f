/*
 * Stand-in for Google Play services (location, obfuscated Geofence.Builder): no registry serves
 * the library in the form the code calls.
 */
package com.google.android.gms.location;

public final class g
{
    private String requestId;

    private int transitionTypes;

    private double latitude;

    private double longitude;

    private float radius;

    /** Sets the request id. */
    public g a(String id)
    {
        requestId = id;
        return this;
    }

    /** Sets the transition types (1 enter, 2 exit). */
    public g a(int types)
    {
        transitionTypes = types;
        return this;
    }

    /** Sets the centre and the radius in metres. */
    public g a(double lat, double lng, float radiusMetres)
    {
        latitude = lat;
        longitude = lng;
        radius = radiusMetres;
        return this;
    }

    /** Sets the expiration, whose value the code does not pass; fences here never expire. */
    public g a()
    {
        return this;
    }

    /** Builds the geofence. */
    public Geofence b()
    {
        return new Geofence(requestId, transitionTypes, latitude, longitude, radius);
    }
}
