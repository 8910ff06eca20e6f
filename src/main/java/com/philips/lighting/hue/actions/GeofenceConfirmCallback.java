/*
 * Handles the result of the first geofence registration step for a saved event. On success it
 * registers the same event again through GeofenceHelper.registerGeofenceEvent, passing a
 * GeofenceEnableCallback that carries the same event and completion runnable. On failure it marks
 * the event disabled and runs the runnable straight away.
 */
package com.philips.lighting.hue.actions;

import android.content.Context;

import com.philips.lighting.hue.common.helpers.geofence.GeofenceHelper;
import com.philips.lighting.hue.common.helpers.geofence.RemovalCallback;
import com.philips.lighting.hue.common.pojos.GeoFencingEvent;

final class GeofenceConfirmCallback
  implements RemovalCallback
{
  final GeofenceSaver owner;
  final GeoFencingEvent event;
  final Runnable onDone;
  final Context context;
  
  GeofenceConfirmCallback(GeofenceSaver paramGeofenceSaver, GeoFencingEvent paramGeoFencingEvent, Runnable paramRunnable, Context paramContext)
  {
    owner = paramGeofenceSaver;
    event = paramGeoFencingEvent;
    onDone = paramRunnable;
    context = paramContext;
  }
  
  @Override
  public final void onSuccess()
  {
    GeofenceHelper.registerGeofenceEvent(event, new GeofenceEnableCallback(owner, event, onDone), context);
  }
  
  @Override
  public final void onFailure()
  {
    GeofenceSaver.disableEvent(event);
    onDone.run();
  }
}
