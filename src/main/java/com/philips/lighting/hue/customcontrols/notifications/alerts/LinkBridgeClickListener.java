/*
 * On a tap, logs a "linkBridge" analytics event and resets the portal connection. It then queues a
 * LinkBridgeRunnable on the HueContentActivity singleton, handing it this listener.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;

final class LinkBridgeClickListener implements View.OnClickListener
{
    final AccountWithoutBridgeNotification message;
    final ObjectMetadata                   bridge;
    
    LinkBridgeClickListener( final AccountWithoutBridgeNotification message, final ObjectMetadata bridge )
    {
        this.message = message;
        this.bridge = bridge;
    }
    
    @Override
    public final void onClick( final View view )
    {
        AppAnalytics.getInstance().logNotificationShortcutEvent( "Notification_ShortcutUsed", bridge.status.getActionName(), "linkBridge" );
        
        // The reset happens before the runnable is queued, so whenever the runnable runs it reads
        // the flags as this reset left them.
        LightCacheManager.getInstance().resetPortalConnection();
        HueContentActivity.getInstance().addPendingRunnable( new LinkBridgeRunnable( this ) );
    }
}
