/*
 * Starts HueLocationService when the app is linked to the portal and connected, and stops it
 * otherwise. refresh checks both conditions again on each call and sends a start or stop request
 * to match. The class holds no state of its own, and refresh is static, so it does not need the
 * eagerly created instance.
 */
package com.philips.lighting.hue.common.services.location;

import android.content.Context;
import android.content.Intent;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.services.state.ConnectionState;
import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * Starts and stops the HueLocationService.
 */
public class LocationService
{
    private static final String TAG = LocationService.class.getSimpleName();

    private static LocationService instance = new LocationService();

    private LocationService()
    {
    }

    public static LocationService getInstance()
    {
        return instance;
    }

    /**
     * Starts or stops the HueLocationService depending on the current app state.
     * 
     * @param context a Context.
     */
    public static void refresh(final Context context)
    {
        HueServiceManager.getInstance();
        final boolean settingsLocationsFeature;
        // The connection state is checked only when the portal is linked. Without a link the
        // feature is off whatever the connection state.
        if (LightCacheManager.getInstance().isPortalLinked())
        {
            ConnectionState.getInstance();
            settingsLocationsFeature = ConnectionState.isConnected();
        }
        else
        {
            settingsLocationsFeature = false;
        }

        // With a null context nothing is started or stopped.
        if (context != null)
        {
            if (settingsLocationsFeature == true)
            {
                // Repeated calls do no harm at the Android level: starting a running service only
                // delivers another start command, and stopping a stopped one does nothing.
                context.startService(new Intent(context, HueLocationService.class));
                ViewUtils.noOpD();
            }
            else
            {
                context.stopService(new Intent(context, HueLocationService.class));
                ViewUtils.noOpD();
            }
        }
        else
        {
            ViewUtils.noOpA();
        }
    }
}
