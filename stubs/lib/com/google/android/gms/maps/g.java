/*
 * Stand-in for Google Play services (maps, obfuscated OnMyLocationButtonClickListener): no
 * registry serves the library in the form the code calls.
 */
package com.google.android.gms.maps;

public interface g
{
    /** The my-location button was clicked; true when the listener used the click. */
    boolean a();
}
