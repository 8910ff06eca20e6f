/*
 * Stand-in for Google Play services (location, LocationListener): no registry serves the library
 * in the form the code calls. The code's listener takes no argument; it reads the location back
 * from the client.
 */
package com.google.android.gms.location;

public interface LocationListener
{
    /** The location changed. */
    void onLocationChanged();
}
