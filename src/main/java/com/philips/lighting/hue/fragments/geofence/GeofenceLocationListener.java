package com.philips.lighting.hue.fragments.geofence;

import com.philips.lighting.hue.common.services.location.GeofenceStatusListener;

final class GeofenceLocationListener implements GeofenceStatusListener
{
    final GeofenceController controller;

    GeofenceLocationListener(GeofenceController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onGeofenceStatus(boolean hasPermission)
    {
        // Only a denial acts here. It is not gated by permissionRevoked, and a grant clears
        // nothing.
        if (!hasPermission)
        {
            controller.postNotPermitted();
        }
    }
}
