/*
 * Completion interface for geofence registration; EMPTY is a shared instance that ignores both
 * outcomes.
 */
package com.philips.lighting.hue.common.helpers.geofence;

public interface GeofenceCallback
{
    public final GeofenceCallback EMPTY = new EmptyGeofenceCallback();
    
    public void onSuccess();
    
    public void onFailure();
}
