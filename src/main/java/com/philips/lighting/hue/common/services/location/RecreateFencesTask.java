/*
 * Callable that GeoFenceRecreator runs through CallableRunner. It reloads every stored geo fencing
 * event, marks each one as first time and saves it, then passes the whole list to GeofenceHelper
 * together with the recreator's callback. If registration fails, that callback runs this task
 * again. The task always returns null.
 */
package com.philips.lighting.hue.common.services.location;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceHelper;
import com.philips.lighting.hue.common.pojos.GeoFencingEvent;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.concurrent.Callable;

final class RecreateFencesTask implements Callable<Object>
{
    final GeoFenceRecreator owner;

    RecreateFencesTask(final GeoFenceRecreator owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object call()
    {
        final DatabaseManager dbManager = DatabaseManager.getInstance(owner.context);
        final List<GeoFencingEvent> events = dbManager.getGeoFencingDao().getAll();

        // Each retry runs this loop again, so every event is marked and saved again before each
        // registration attempt.
        for (GeoFencingEvent event : events)
        {
            // Mark each event as first time before registering it again
            event.setFirstTime(true);
            dbManager.getGeoFencingDao().save(event);
        }

        final String message = "Total number of geo fences to recreate is: " + events.size();
        ViewUtils.noOpD();

        // Register all geo fences
        GeofenceHelper.registerGeofences(events, owner.callback, owner.context);

        return null;
    }
}
