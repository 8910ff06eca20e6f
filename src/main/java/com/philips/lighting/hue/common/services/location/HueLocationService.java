/*
 * Service that, while running, keeps the shared LocationProviderListener registered for
 * network-provider updates on the main looper, and holds the background location client. It
 * releases both in onDestroy. Registering and removing updates both require location permission;
 * without it only a warning is logged.
 */
package com.philips.lighting.hue.common.services.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

import com.philips.lighting.hue.common.helpers.BackgroundLocationClient;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceHelper;
import com.philips.lighting.hue.common.settings.AppSettingsProvider;
import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * Keeps network location updates registered while the service runs.
 */
public class HueLocationService
    extends Service {
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettingsProvider.loadSettings(getApplicationContext());
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (GeofenceHelper.hasLocationPermission(getApplicationContext())) {
            // Minimum interval of 86400000 ms, that is 24 hours, and minimum distance of 25 metres
            // between updates.
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 86400000, 25,
                    LocationProviderListener.getInstance(getApplicationContext()), Looper.getMainLooper());
        } else {
            this.getClass().getSimpleName();
            ViewUtils.logWarn();
        }

        BackgroundLocationClient.getInstance(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // ignored.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (GeofenceHelper.hasLocationPermission(getApplicationContext())) {
            lm.removeUpdates(LocationProviderListener.getInstance(getApplicationContext()));
        } else {
            this.getClass().getSimpleName();
            ViewUtils.logWarn();
        }

        // Disconnects the client obtained in onCreate before the platform teardown.
        BackgroundLocationClient.getInstance(getApplicationContext()).disconnect();
        super.onDestroy();
    }
}
