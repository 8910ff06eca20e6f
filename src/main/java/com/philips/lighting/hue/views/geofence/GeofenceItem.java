/*
 * Holds the title text shown for one geofence list row.
 */
package com.philips.lighting.hue.views.geofence;

public final class GeofenceItem
{
    final String text;

    public GeofenceItem( String text )
    {
        this.text = text;
    }
}
