/*
 * Stand-in for Google Play services (location): no registry serves the library in the form the
 * code calls. Keeps the location requests and the last location that LocationServices.setLocation
 * gave.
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
    private final Map<LocationListener, Handler> listeners = new LinkedHashMap<LocationListener, Handler>();

    private Location lastLocation;

    FusedLocationProviderApi()
    {
    }

    /** Requests location updates for the listener, delivered on the looper. */
    public synchronized void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener,
            Looper looper)
    {
        listeners.put(listener, new Handler(looper));
    }

    /** Removes the listener's location updates. */
    public synchronized void removeLocationUpdates(GoogleApiClient client, LocationListener listener)
    {
        listeners.remove(listener);
    }

    /** The last known location, or null when none was set. */
    public synchronized Location getLastLocation(GoogleApiClient client)
    {
        return lastLocation;
    }

    synchronized void setLocation(Location location)
    {
        lastLocation = location;

        for (Map.Entry<LocationListener, Handler> entry : listeners.entrySet())
        {
            final LocationListener listener = entry.getKey();

            entry.getValue().post(new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onLocationChanged();
                }
            });
        }
    }
}
