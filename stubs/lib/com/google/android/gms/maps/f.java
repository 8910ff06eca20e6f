/*
 * Stand-in for Google Play services (maps, obfuscated OnMyLocationChangeListener): no registry
 * serves the library in the form the code calls.
 */
package com.google.android.gms.maps;

import android.location.Location;

public interface f
{
    void a(Location location);
}
