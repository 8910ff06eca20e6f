/*
 * Forwards location availability changes to GeofenceController: losing permission posts the
 * not-permitted notice, and regaining it does nothing.
 */
package com.philips.lighting.hue.fragments.geofence;

import com.philips.lighting.hue.common.services.location.LocationObserver;

final class GeofenceLocationListener implements LocationObserver
{
    final GeofenceController controller;

    GeofenceLocationListener(GeofenceController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onAvailabilityChanged(boolean hasPermission)
    {
        if (!hasPermission)
        {
            controller.postNotPermitted();
        }
    }
}
