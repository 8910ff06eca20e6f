/*
 * Keeps one application-wide fused location client for infrequent updates: every two minutes, no
 * faster than every 20 seconds, at the priority from getPriority. Creating the instance starts the
 * connection. onConnected then requests updates only when both location permissions are granted.
 * removeLocationUpdates both stops updates and disconnects.
 */
package com.philips.lighting.hue.common.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * A single low-frequency client that connects as soon as it is created. Updates are requested from
 * onConnected(Bundle) only when both location permissions are granted.
 */
public class BackgroundLocationClient extends BaseLocationClient {

    private static BackgroundLocationClient instance = null;

    /**
     * Stores the application context rather than the caller's, so the shared instance does not
     * keep an activity alive; later calls ignore their context argument.
     */
    public static BackgroundLocationClient getInstance(final Context context) {

        if (instance == null) {

            instance = new BackgroundLocationClient(context.getApplicationContext());
        }

        return instance;
    }

    private BackgroundLocationClient(final Context contextValue) {
        super(contextValue);
        connect();
    }

    /**
     * Disconnects after removing updates, so connect() must be called again before updates resume.
     * The next onConnected checks the permissions again and requests updates only then.
     */
    @Override
    public final void removeLocationUpdates() {
        super.removeLocationUpdates();
        disconnect();
    }

    @Override
    public final void onConnected(final Bundle bundle) {
        super.onConnected(bundle);
        // If either permission is missing, nothing is requested and the client stays connected
        // without receiving updates.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            requestLocationUpdates();
        }
        else {

            getClass().getSimpleName();
            ViewUtils.logInfo();
        }
    }

    @Override
    protected final long getUpdateInterval() {
        return 120000;
    }

    @Override
    protected final int getPriority() {
        // low power
        return 104;
    }

    @Override
    protected final long getFastestInterval() {
        return 20000;
    }

    @Override
    protected final String getLogTag() {
        return BackgroundLocationClient.class.getSimpleName();
    }
}
