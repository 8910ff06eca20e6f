/*
 * Saves one geofencing event through the database manager's geofencing DAO when run.
 * GeofenceRecall posts it to the main thread after clearing the event's first-time flag.
 */
package com.philips.lighting.hue.common.services.location;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.pojos.GeoFencingEvent;

final class GeofenceEventRunnable implements Runnable {

    final GeofenceRecall owner;
    final DatabaseManager controller;
    final GeoFencingEvent event;

    GeofenceEventRunnable(GeofenceRecall aTask, DatabaseManager adb, GeoFencingEvent evt) {
        owner = aTask;
        controller = adb;
        event = evt;
    }

    @Override
    public final void run() {
        controller.getGeoFencingDao().save(event);
    }
}
