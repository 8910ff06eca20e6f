/*
 * Gives GeoFencingFragment the child fragment manager of the owning GeofenceFragment through the
 * FragmentManagerProvider interface. The manager is looked up on every call rather than stored, so
 * it always reflects the owner's current state.
 */
package com.philips.lighting.hue.fragments.geofence;

import android.support.v4.app.FragmentManager;

import com.philips.lighting.hue.customcontrols.sceneevent.FragmentManagerProvider;

final class ChildFragmentManagerProvider implements FragmentManagerProvider
{
    final GeofenceFragment owner;

    ChildFragmentManagerProvider(GeofenceFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final FragmentManager getFragmentManager()
    {
        return owner.getChildFragmentManager();
    }
}
