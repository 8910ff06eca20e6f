/*
 * Installed on the toggle wrapper of a row that has no geofence event; each isActive call shows
 * the notification asking the user to set up the geofence first, then returns true.
 */
package com.philips.lighting.hue.views.geofence;

import com.philips.lighting.hue.common.callback.BooleanSupplier;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class GeofenceTouchInterceptor implements BooleanSupplier
{
    final GeofenceAdapter adapter;

    GeofenceTouchInterceptor( GeofenceAdapter adapter )
    {
        this.adapter = adapter;
    }

    @Override
    public final boolean isActive()
    {
        NotificationFacade.show( NotificationType.FB_SETUP_GEOFENCE_BEFORE_ENABLING );

        return true;
    }
}
