/*
 * Wraps a Google Play services API client and a fused location request for subclasses that differ
 * only in interval, fastest interval, priority and log tag. The constructor builds both and
 * registers the instance as connection callback, failure listener and location listener. Callers
 * connect(), wait for onConnected, then call requestLocationUpdates; removeLocationUpdates and
 * disconnect undo this. A suspended connection is reconnected at once. The last known location can
 * be read only while connected.
 */
package com.philips.lighting.hue.common.helpers;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public abstract class BaseLocationClient implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.location.LocationListener {

    /**
     * Built once in the constructor, so the interval and priority getters take effect only through
     * this construction-time snapshot.
     */
    protected LocationRequest locationRequest;

    protected com.google.android.gms.common.api.GoogleApiClient googleApiClient;

    protected Context context;

    /**
     * Static check of whether the platform's network location provider is enabled; it does not
     * touch the Play services client.
     */
    public static boolean isNetworkLocationEnabled(final Context context) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Calls the overridable getters before any subclass field is initialized, so overrides must
     * not depend on subclass state. The overrides shown here all return constants.
     */
    public BaseLocationClient(final Context contextValue) {

        context = contextValue;

        if (googleApiClient == null) {
            googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();

            locationRequest = LocationRequest.create();
            locationRequest.setInterval(getUpdateInterval());
            locationRequest.setPriority(getPriority());
            locationRequest.setFastestInterval(getFastestInterval());
        }
    }

    public final boolean isConnected() {
        return googleApiClient != null && googleApiClient.isConnected();
    }

    /**
     * Does nothing when already connected; the outcome arrives later through onConnected or
     * onConnectionFailed.
     */
    public final void connect() {
        if (googleApiClient != null && !googleApiClient.isConnected()) {

            googleApiClient.connect();
        }
    }

    public final void disconnect() {
        if (googleApiClient != null) {

            googleApiClient.disconnect();
        }
    }

    public final void requestLocationUpdates() {

        getLogTag();
        ViewUtils.logDebug();
        try {
            // Updates are delivered to this instance on the main thread's looper. A
            // NullPointerException from the call is caught and logged instead of propagating.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this, Looper.getMainLooper());
        }
        catch (final NullPointerException e) {

            getLogTag();
            ViewUtils.logError();
        }
    }

    public void removeLocationUpdates() {

        getLogTag();
        ViewUtils.logDebug();
        // When the client is not connected no removal is sent, so the call returns quietly.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    public final Location getLastKnownLocation() {

        boolean isServicesAvailable = false;
        if (com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == 0) {
            isServicesAvailable = true;
        } else {
            ViewUtils.logDebug();
        }

        // Returns null when the availability check returns anything other than 0, when not
        // connected, or when the call throws; getLastLocation can itself return null.
        if (isServicesAvailable && isConnected()) {

            try {
                return LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            }
            catch (final NullPointerException e) {

                getLogTag();
                Log.getStackTraceString(e);
                ViewUtils.logDebug();
            }
        }

        return null;
    }

    @Override
    public void onConnected(final Bundle bundle) {

        getLogTag();
        ViewUtils.logDebug();
    }

    @Override
    public final void onConnectionSuspended(final int i) {

        getLogTag();
        ViewUtils.logDebug();

        Log.i(getLogTag(), "Connection suspended");
        // Reconnects immediately, whatever the cause, and onConnected runs again once that
        // succeeds.
        googleApiClient.connect();
    }

    /**
     * Only logs. A failed connection is not retried here, so the client stays down until connect()
     * is called again.
     */
    @Override
    public final void onConnectionFailed(final com.google.android.gms.common.ConnectionResult connectionResult) {

        getLogTag();
        ViewUtils.logDebug();
    }

    @Override
    public final void onLocationChanged() {

        getLogTag();
        ViewUtils.logDebug();
    }

    /**
     * Defaults are a 10 s update interval and, below, a 5 s fastest interval, in milliseconds as
     * LocationRequest expects.
     */
    protected long getUpdateInterval() {
        return 10000;
    }

    protected int getPriority() {
        // balanced power accuracy
        return 102;
    }

    protected long getFastestInterval() {
        return 5000;
    }

    protected String getLogTag() {
        return BaseLocationClient.class.getSimpleName();
    }
}
