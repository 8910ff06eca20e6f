/*
 * Stand-in for Google Play services (maps): no registry serves the library in the form the code
 * calls. The map's controls.
 */
package com.google.android.gms.maps;

public final class UiSettings
{
    private final GoogleMap map;

    UiSettings(GoogleMap map)
    {
        this.map = map;
    }

    /** Shows the my-location button. */
    public void a()
    {
        map.showMyLocationButton();
    }

    /** Enables the zoom controls; the plain map has no zoom. */
    public void b()
    {
    }
}
