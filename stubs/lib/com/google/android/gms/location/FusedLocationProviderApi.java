/*
 * Stand-in for Google Play services (location): no registry serves the library in the form the
 * code calls. Keeps the location requests and the last location that l.setLocation gave.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FusedLocationProviderApi
{
    private final Map<k, Handler> listeners = new LinkedHashMap<k, Handler>();

    private Location lastLocation;

    FusedLocationProviderApi()
    {
    }

    /** Requests location updates for the listener, delivered on the looper. */
    public synchronized void a(GoogleApiClient client, LocationRequest request, k listener, Looper looper)
    {
        listeners.put(listener, new Handler(looper));
    }

    /** Removes the listener's location updates. */
    public synchronized void a(GoogleApiClient client, k listener)
    {
        listeners.remove(listener);
    }

    /** The last known location, or null when none was set. */
    public synchronized Location a(GoogleApiClient client)
    {
        return lastLocation;
    }

    synchronized void setLocation(Location location)
    {
        lastLocation = location;

        for (Map.Entry<k, Handler> entry : listeners.entrySet())
        {
            final k listener = entry.getKey();

            entry.getValue().post(new Runnable()
            {
                @Override
                public void run()
                {
                    listener.a();
                }
            });
        }
    }
}
