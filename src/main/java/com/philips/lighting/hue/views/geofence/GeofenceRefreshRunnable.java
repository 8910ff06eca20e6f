package com.philips.lighting.hue.views.geofence;

/**
 * used when a geofence is enabled or disabled.
 */
final class GeofenceRefreshRunnable implements Runnable
{
    final GeofenceAdapter adapter;

    GeofenceRefreshRunnable( GeofenceAdapter adapter )
    {
        this.adapter = adapter;
    }

    @Override
    public final void run()
    {
        // Rebinding every row rereads each geofence's enabled state for its toggle.
        this.adapter.notifyDataSetChanged();
    }
}
