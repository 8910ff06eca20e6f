/*
 * Shows the geofence-not-permitted notification when run. GeofenceController posts it to the UI
 * thread from both its connection-state check and its location listener.
 */
package com.philips.lighting.hue.fragments.geofence;

import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class GeofenceNotPermittedRunnable implements Runnable
{
    final GeofenceController controller;

    GeofenceNotPermittedRunnable(GeofenceController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        NotificationFacade.show(NotificationType.PU_GEOFENCE_NOT_PERMITTED);
    }
}
