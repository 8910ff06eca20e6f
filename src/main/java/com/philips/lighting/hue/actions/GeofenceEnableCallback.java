/*
 * Handles the result of the second registration step, the last link in the chain that
 * GeofenceSaver starts. Success stores the event as ENABLED; failure stores it as DISABLED through
 * GeofenceSaver.disableEvent. Either way the completion runnable runs once afterwards, so the
 * caller's final step happens whatever the outcome.
 */
package com.philips.lighting.hue.actions;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceCallback;
import com.philips.lighting.hue.common.pojos.GeoFencingEvent;
import com.philips.lighting.hue.common.pojos.TimerState;

final class GeofenceEnableCallback
  implements GeofenceCallback
{
  final GeofenceSaver owner;
  final GeoFencingEvent event;
  final Runnable onDone;
  
  GeofenceEnableCallback(GeofenceSaver paramGeofenceSaver, GeoFencingEvent paramGeoFencingEvent, Runnable paramRunnable)
  {
    owner = paramGeofenceSaver;
    event = paramGeoFencingEvent;
    onDone = paramRunnable;
  }
  
  @Override
  public final void onSuccess()
  {
    event.setStatus(TimerState.ENABLED);
    DatabaseManager.getInstance().save(event);
    onDone.run();
  }
  
  @Override
  public final void onFailure()
  {
    GeofenceSaver.disableEvent(event);
    onDone.run();
  }
}
