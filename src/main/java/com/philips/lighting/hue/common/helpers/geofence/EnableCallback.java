/*
 * Marks a geofencing event as enabled once its geofences are registered, then runs the caller's
 * continuation.
 */
package com.philips.lighting.hue.common.helpers.geofence;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.pojos.GeoFencingEvent;
import com.philips.lighting.hue.common.pojos.TimerState;

final class EnableCallback implements GeofenceCallback
{
    final GeoFencingEvent event;
    final Runnable runnable;
    
    EnableCallback(GeoFencingEvent event, Runnable runnable)
    {
        this.event = event;
        this.runnable = runnable;
    }
    
    @Override
    public final void onSuccess()
    {
        event.setStatus(TimerState.ENABLED);
        // The first-time flag is set on every successful enable before the save.
        event.setFirstTime(true);
        DatabaseManager.getInstance().save(event);
        runnable.run();
    }
    
    @Override
    public final void onFailure()
    {
        // On failure the event is neither changed nor saved, so it keeps its earlier status; only
        // the continuation runs.
        runnable.run();
    }
}
