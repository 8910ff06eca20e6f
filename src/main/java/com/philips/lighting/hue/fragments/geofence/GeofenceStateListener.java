/*
 * Refresh hook for the geofence helper: each refresh sets the save action's enabled state to the
 * negation of isModelReady, creating the menu handler if needed. Refreshes before onAttach are
 * ignored.
 */
package com.philips.lighting.hue.fragments.geofence;

import com.philips.lighting.hue.fragments.events.RefreshListener;

final class GeofenceStateListener implements RefreshListener
{
    final GeofenceFragment owner;

    GeofenceStateListener(GeofenceFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void refresh()
    {
        if (owner.sceneEvent != null)
        {
            owner.getOrCreateMenuController(owner.activity).setSaveEnabled(!owner.sceneEvent.isModelReady());
        }
    }
}
