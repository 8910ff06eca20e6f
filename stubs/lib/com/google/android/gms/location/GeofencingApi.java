/*
 * Stand-in for Google Play services (location): no registry serves the library in the form the
 * code calls. Keeps the added geofences with their PendingIntent. When the device location (set
 * by LocationServices.setLocation) enters a fence that reports entering, or leaves one that
 * reports leaving, the fence's PendingIntent is sent, one send per transition, with the extras the
 * app reads back (GeofenceRecall): "GEOFENCES_REQUEST_IDS" (String[] of the fence ids) and
 * "TRANSITION" (1 enter, 2 exit). A fence added while the location is already inside it reports
 * entering.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GeofencingApi
{
    private final Map<String, Fence> fences = new LinkedHashMap<String, Fence>();

    private Location location;

    GeofencingApi()
    {
    }

    /** Adds the request's geofences; a fence with the id of a kept one replaces it. */
    public synchronized PendingResult addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent intent)
    {
        for (Geofence geofence : request.geofences)
        {
            fences.put(geofence.requestId, new Fence(geofence, intent, client.getContext()));
        }

        if (location != null)
        {
            setLocation(location);
        }

        return new PendingResult(new Status(0));
    }

    /** Removes the geofences with these ids. */
    public synchronized PendingResult removeGeofences(GoogleApiClient client, List<String> requestIds)
    {
        fences.keySet().removeAll(requestIds);
        return new PendingResult(new Status(0));
    }

    /** Removes the geofences added with this PendingIntent. */
    public synchronized PendingResult removeGeofences(GoogleApiClient client, PendingIntent intent)
    {
        for (Iterator<Fence> iterator = fences.values().iterator(); iterator.hasNext();)
        {
            if (iterator.next().intent.equals(intent))
            {
                iterator.remove();
            }
        }

        return new PendingResult(new Status(0));
    }

    synchronized void setLocation(Location newLocation)
    {
        location = newLocation;

        Map<PendingIntent, List<Fence>> entered = new LinkedHashMap<PendingIntent, List<Fence>>();
        Map<PendingIntent, List<Fence>> exited = new LinkedHashMap<PendingIntent, List<Fence>>();
        float[] distance = new float[1];

        for (Fence fence : fences.values())
        {
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    fence.geofence.latitude, fence.geofence.longitude, distance);
            boolean inside = distance[0] <= fence.geofence.radius;

            if (inside && !Boolean.TRUE.equals(fence.inside)
                    && (fence.geofence.transitionTypes & Geofence.TRANSITION_ENTER) != 0)
            {
                add(entered, fence);
            }
            else if (!inside && Boolean.TRUE.equals(fence.inside)
                    && (fence.geofence.transitionTypes & Geofence.TRANSITION_EXIT) != 0)
            {
                add(exited, fence);
            }

            fence.inside = inside;
        }

        send(entered, Geofence.TRANSITION_ENTER);
        send(exited, Geofence.TRANSITION_EXIT);
    }

    private static void add(Map<PendingIntent, List<Fence>> byIntent, Fence fence)
    {
        List<Fence> list = byIntent.get(fence.intent);

        if (list == null)
        {
            list = new ArrayList<Fence>();
            byIntent.put(fence.intent, list);
        }

        list.add(fence);
    }

    private static void send(Map<PendingIntent, List<Fence>> byIntent, int transition)
    {
        for (Map.Entry<PendingIntent, List<Fence>> entry : byIntent.entrySet())
        {
            List<Fence> list = entry.getValue();
            String[] requestIds = new String[list.size()];

            for (int index = 0; index < requestIds.length; index++)
            {
                requestIds[index] = list.get(index).geofence.requestId;
            }

            Intent fillIn = new Intent();
            fillIn.putExtra("GEOFENCES_REQUEST_IDS", requestIds);
            fillIn.putExtra("TRANSITION", transition);

            try
            {
                entry.getKey().send(list.get(0).context, 0, fillIn);
            }
            catch (PendingIntent.CanceledException e)
            {
                // A cancelled PendingIntent reaches nobody.
            }
        }
    }

    private static final class Fence
    {
        final Geofence geofence;

        final PendingIntent intent;

        final Context context;

        /** Whether the last location was inside; null before the first location. */
        Boolean inside;

        Fence(Geofence geofence, PendingIntent intent, Context context)
        {
            this.geofence = geofence;
            this.intent = intent;
            this.context = context;
        }
    }
}
