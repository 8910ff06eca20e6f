/*
 * Application-wide fused location client using the base defaults: a 10 s interval, a 5 s fastest
 * interval and the base priority. It does not connect on creation, and its onConnected only logs.
 * Callers must call connect() and, once connected, requestLocationUpdates.
 */
package com.philips.lighting.hue.common.helpers;

import android.content.Context;

public class LocationClient extends BaseLocationClient {

    private static LocationClient instance = null;

    public static LocationClient getInstance(final Context context) {

        if (instance == null) {

            instance = new LocationClient(context.getApplicationContext());
        }

        return instance;
    }

    private LocationClient(final Context contextValue) {
        super(contextValue);
    }

    @Override
    protected final String getLogTag() {
        return LocationClient.class.getSimpleName();
    }
}
