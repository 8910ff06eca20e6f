/*
 * Stand-in for Google Play services (location): no registry serves the library in the form the
 * code calls. A request for location updates, kept by the stand-in's fused provider.
 */
package com.google.android.gms.location;

public final class LocationRequest
{
    private long interval;

    private long fastestInterval;

    private int priority;

    /** Creates a request. */
    public static LocationRequest create()
    {
        return new LocationRequest();
    }

    /** Sets the update interval in ms. */
    public LocationRequest setInterval(long millis)
    {
        interval = millis;
        return this;
    }

    /** Sets the priority. */
    public LocationRequest setPriority(int value)
    {
        priority = value;
        return this;
    }

    /** Sets the fastest update interval in ms. */
    public LocationRequest setFastestInterval(long millis)
    {
        fastestInterval = millis;
        return this;
    }
}
