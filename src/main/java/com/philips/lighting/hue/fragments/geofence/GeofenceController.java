/*
 * Watches location permission, the portal connection state and portal authentication, and shows a
 * geofence-not-permitted notice on the UI thread when permission is lost or no portal connection
 * exists. The constructor registers three listeners, and stop unregisters the same three and
 * releases the activity. permissionRevoked is shared with PortalRevokedListener: after a revoke
 * has shown its own notice, later states without a portal stay silent until a portal connection
 * returns.
 */
package com.philips.lighting.hue.fragments.geofence;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.AdListener;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionStateListener;
import com.philips.lighting.hue.common.services.location.LocationObserver;
import com.philips.lighting.hue.common.services.location.LocationProviderListener;

public final class GeofenceController implements ConnectionStateListener
{
    boolean permissionRevoked = false;
    private HueContentActivity activity;
    private final AdListener revokeListener = new PortalRevokedListener(this);
    private final Runnable geofenceDeniedRunnable = new GeofenceNotPermittedRunnable(this);
    private final LocationObserver locationListener = new GeofenceLocationListener(this);

    public GeofenceController(HueContentActivity activity)
    {
        this.activity = activity;
        LocationProviderListener.getInstance(activity).addObserver(locationListener);
        LightCacheManager.getInstance().addConnectionTypeListener(this);
        LightCacheManager.getInstance().addAuthenticationListener(revokeListener);
    }

    @Override
    public final void onStateChanged(ConnectionState connectionState)
    {
        // Example: a revoke sets permissionRevoked, so a following state without a portal shows
        // nothing. A state with a portal clears the flag, so the next state without one shows the
        // notice again.
        if (!connectionState.hasPortalConnection())
        {
            if (!permissionRevoked)
            {
                postNotPermitted();
            }
        }
        else
        {
            permissionRevoked = false;
        }
    }

    public final void stop()
    {
        LightCacheManager.getInstance().removeConnectionTypeListener(this);
        LightCacheManager.getInstance().removeAuthenticationListener(revokeListener);
        LocationProviderListener.getInstance(activity).removeObserver(locationListener);
        activity = null;
    }

    final void postNotPermitted()
    {
        // The notice runs through the activity's UI-thread helper. The activity field is set only
        // between the constructor and stop.
        activity.runOnUiThreadSafely(geofenceDeniedRunnable);
    }
}
