/*
 * Responds to the offline notification's shortcut in two steps. It logs an analytics event
 * labelled "logout" with the bridge's status action name, then triggers LightCacheManager's
 * geofence event processing.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;

final class BridgeOfflineClickListener implements View.OnClickListener
{
    final BridgeOfflineMessage message;
    final ObjectMetadata         bridge;
    
    BridgeOfflineClickListener( final BridgeOfflineMessage message, final ObjectMetadata bridge )
    {
        this.message = message;
        this.bridge = bridge;
    }
    
    @Override
    public final void onClick( final View view )
    {
        // bridge.status is read first, so a null bridge or status fails here before
        // processGeofenceEvents runs.
        AppAnalytics.getInstance().logNotificationShortcutEvent( "Notification_ShortcutUsed", bridge.status.getActionName(), "logout" );
        
        LightCacheManager.getInstance().processGeofenceEvents();
    }
}
