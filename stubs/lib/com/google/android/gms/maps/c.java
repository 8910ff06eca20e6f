/*
 * Stand-in for Google Play services (maps, obfuscated name of the map): no registry serves the
 * library in the form the code calls. The code hands a GoogleMap where it wants a c, so c is the
 * obfuscated view of GoogleMap, which implements it.
 */
package com.google.android.gms.maps;

import android.location.Location;

public interface c
{
    /** Removes the markers. */
    void a();

    /** Turns the my-location layer on. */
    void b();

    /** The device location when the my-location layer is on, else null. */
    Location c();

    /** The map's UI settings. */
    UiSettings d();

    /** Sets the my-location button click listener. */
    void a(g listener);

    /** Sets the my-location change listener. */
    void a(f listener);

    /** Moves the camera. */
    void a(CameraUpdate update);
}
