/*
 * Moves a geofencing event to the disabled state once geofence removal finishes, then runs the
 * caller's continuation. Both outcomes store DISABLED; a failure also shows a removal-failed
 * notification first.
 */
package com.philips.lighting.hue.common.helpers.geofence;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.GeoFencingEvent;
import com.philips.lighting.hue.common.pojos.TimerState;

final class DisableCallback implements RemovalCallback
{
    final GeoFencingEvent event;
    final Runnable runnable;
    
    DisableCallback(GeoFencingEvent event, Runnable runnable)
    {
        this.event = event;
        this.runnable = runnable;
    }
    
    @Override
    public final void onSuccess()
    {
        // The event is saved before the runnable runs, so the continuation reads the updated
        // status.
        event.setStatus(TimerState.DISABLED);
        DatabaseManager.getInstance().save(event);
        runnable.run();
    }
    
    @Override
    public final void onFailure()
    {
        // Even when removal fails the event is stored as disabled, so the local state follows the
        // user's choice.
        NotificationFacade.show(NotificationType.FB_GEOFENCE_REMOVING_FAILED);
        event.setStatus(TimerState.DISABLED);
        DatabaseManager.getInstance().save(event);
        runnable.run();
    }
}
