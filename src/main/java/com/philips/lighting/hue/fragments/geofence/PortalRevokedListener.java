/*
 * Overrides onConnectionLost from EmptyListener to set the controller's permissionRevoked flag and
 * show the portal-revoked notice. The flag keeps GeofenceController from adding a not-permitted
 * notice while the portal connection stays down.
 */
package com.philips.lighting.hue.fragments.geofence;

import com.philips.lighting.hue.common.bridge.listeners2.EmptyListener;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class PortalRevokedListener extends EmptyListener
{
    final GeofenceController controller;

    PortalRevokedListener(GeofenceController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onConnectionLost()
    {
        controller.permissionRevoked = true;
        NotificationFacade.show(NotificationType.PU_PORTAL_REVOKED);
    }
}
