/*
 * Handles a tap on a notification shortcut in two steps. It logs an analytics event tagged with
 * the bridge's status action name and the label "logout", then asks LightCacheManager to process
 * geofence events.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;

final class AccountLogoutClickListener implements View.OnClickListener
{
    final AccountWithoutBridgeNotification message;
    final ObjectMetadata                   bridge;
    
    AccountLogoutClickListener( final AccountWithoutBridgeNotification message, final ObjectMetadata bridge )
    {
        this.message = message;
        this.bridge = bridge;
    }
    
    @Override
    public final void onClick( final View view )
    {
        // bridge and its status must be non-null here, because the action name is read before
        // anything else runs.
        AppAnalytics.getInstance().logNotificationShortcutEvent( "Notification_ShortcutUsed", bridge.status.getActionName(), "logout" );
        
        LightCacheManager.getInstance().processGeofenceEvents();
    }
}
