/*
 * Singleton LocationListener that tracks whether location providers are on. Disabling a provider
 * stores a persistent flag, cancels any fence recreation still running and tells observers that
 * location is unavailable. A later enable that finds the flag set rebuilds all geo fences through
 * a new GeoFenceRecreator, clears the flag, and then tells observers that location is available.
 * Location and status updates are not acted on.
 */
package com.philips.lighting.hue.common.services.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for location provider changes, recreates the geo fences when the provider is enabled
 * again and notifies the registered observers about the availability.
 */
public class LocationProviderListener implements LocationListener
{
    private static final String TAG = LocationProviderListener.class.getSimpleName();

    private static LocationProviderListener instance;

    private final Context context;

    /**
     * Holds the most recent recreator so that onProviderDisabled can stop its retries; it stays
     * null until a recreation has started.
     */
    private GeoFenceRecreator fenceRecreator;

    private final List<LocationObserver> observers = new ArrayList<>();

    private LocationProviderListener(final Context context)
    {
        this.context = context;
    }

    /**
     * Creates the instance on the first call; the Context passed to any later call is ignored.
     */
    public static LocationProviderListener getInstance(final Context context)
    {
        if (instance == null)
        {
            // Keeps the application context, so the long-lived singleton does not hold on to the
            // caller's context.
            instance = new LocationProviderListener(context.getApplicationContext());
        }

        return instance;
    }

    @Override
    public void onLocationChanged(final Location location)
    {
        ViewUtils.noOpD();
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras)
    {
        final String message = "onStatusChanged provider: " + provider + " status: " + status + " extras: " + extras;
        ViewUtils.noOpD();
    }

    @Override
    public void onProviderEnabled(final String provider)
    {
        AppSettings.getInstance(context);
        // onProviderDisabled sets this flag, so fences are rebuilt only after a disable and enable
        // cycle. An enable without the flag only notifies observers.
        if (AppSettings.store.getBoolean("LocationNetworkProviderDisabled", false))
        {
            ViewUtils.noOpD();

            // Start all fences again like the app has just started
            fenceRecreator = new GeoFenceRecreator(context);
            fenceRecreator.recreateFences();

            // Reset the flag
            AppSettings.getInstance(context);
            AppSettings.setLocationNetworkProviderDisabled(false);
        }

        notifyObservers(true);
    }

    @Override
    public void onProviderDisabled(final String provider)
    {
        AppSettings.getInstance(context);
        AppSettings.setLocationNetworkProviderDisabled(true);

        // Cancelling stops further retries of the last recreation after a registration failure.
        if (fenceRecreator != null)
        {
            fenceRecreator.cancel();
        }

        notifyObservers(false);

        ViewUtils.noOpD();
    }

    private void notifyObservers(final boolean available)
    {
        for (final LocationObserver observer : observers)
        {
            observer.onAvailabilityChanged(available);
        }
    }

    public final void addObserver(final LocationObserver observer)
    {
        // Null observers are ignored. The same observer can be added twice and is then notified
        // twice; removeObserver removes one occurrence per call.
        if (observer != null)
        {
            observers.add(observer);
        }
    }

    public final boolean removeObserver(final LocationObserver observer)
    {
        return observers.remove(observer);
    }
}
