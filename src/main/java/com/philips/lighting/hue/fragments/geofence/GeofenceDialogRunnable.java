/*
 * Save action for the geofence screen: it builds a GeofenceSaver from the owner's current scene
 * event and activity, then saves the geofence event. The owner's fields are read when run is
 * called, so the owner's onAttach must have set them first.
 */
package com.philips.lighting.hue.fragments.geofence;

import com.philips.lighting.hue.actions.GeofenceSaver;

final class GeofenceDialogRunnable implements Runnable
{
    final GeofenceFragment owner;

    GeofenceDialogRunnable(GeofenceFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        new GeofenceSaver(owner.sceneEvent, owner.activity).saveGeofenceEvent();
    }
}
