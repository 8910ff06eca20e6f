/*
 * A GeofenceCallback whose success and failure handlers both do nothing; it backs
 * GeofenceCallback.EMPTY.
 */
package com.philips.lighting.hue.common.helpers.geofence;

final class EmptyGeofenceCallback implements GeofenceCallback
{
    @Override
    public final void onSuccess()
    {
    }
    
    @Override
    public final void onFailure()
    {
    }
}
