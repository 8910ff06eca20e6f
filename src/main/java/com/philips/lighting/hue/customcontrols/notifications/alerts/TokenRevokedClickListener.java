/*
 * On a tap, checks network availability first. With a network it logs a "loginNow" analytics event
 * and asks LightCacheManager to refresh the portal connection; without one it shows the
 * no-internet feedback notification.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class TokenRevokedClickListener implements View.OnClickListener
{
    final TokenRevokedMessage message;
    final ObjectMetadata      bridge;
    
    TokenRevokedClickListener( final TokenRevokedMessage message, final ObjectMetadata bridge )
    {
        this.message = message;
        this.bridge = bridge;
    }
    
    @Override
    public final void onClick( final View view )
    {
        // The analytics event is logged only inside the network branch, so taps without a network
        // are not counted. bridge.status is read only in that branch as well.
        if( ViewUtils.isNetworkAvailable( message.context ) )
        {
            AppAnalytics.getInstance().logNotificationShortcutEvent( "Notification_ShortcutUsed", bridge.status.getActionName(), "loginNow" );
            LightCacheManager.getInstance().refreshPortalConnection();
        }
        else
        {
            NotificationFacade.show( NotificationType.FB_NO_INTERNET );
        }
    }
}
