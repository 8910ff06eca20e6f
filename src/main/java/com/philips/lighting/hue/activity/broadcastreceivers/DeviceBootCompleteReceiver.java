/*
 * On each broadcast it receives, rebuilds the geofences through GeoFenceRecreator. The intent's
 * action is not checked, so which broadcasts arrive depends only on how the receiver is
 * registered.
 */
package com.philips.lighting.hue.activity.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.philips.lighting.hue.common.services.location.GeoFenceRecreator;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public class DeviceBootCompleteReceiver extends BroadcastReceiver
{
    private static final String TAG;
    
    static {
        TAG = DeviceBootCompleteReceiver.class.getSimpleName();
    }
    
    public void onReceive(final Context context, final Intent intent) {
        ViewUtils.noOpD();
        // The application context is handed over rather than the receiver's own context, which
        // Android scopes to the onReceive call.
        new GeoFenceRecreator(context.getApplicationContext()).recreateFences();
    }
}
