/*
 * Stand-in for Google Play services (location): no registry serves the library in the form the
 * code calls. A circular region with the transitions it reports.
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
}
