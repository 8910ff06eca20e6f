/*
 * On a tap, logs an "enableSceneSharing" analytics event. It then enables scene sharing through
 * SceneSharingController if the current connection type includes a portal connection; otherwise it
 * shows the login-required feedback notification.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.portal.SceneSharingController;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class ShareScenesClickListener implements View.OnClickListener
{
    final ShareScenesMessage message;
    final ObjectMetadata     bridge;
    
    ShareScenesClickListener( final ShareScenesMessage message, final ObjectMetadata bridge )
    {
        this.message = message;
        this.bridge = bridge;
    }
    
    @Override
    public final void onClick( final View view )
    {
        // bridge and its status must be non-null, since they are read before the connection check.
        AppAnalytics.getInstance().logNotificationShortcutEvent( "Notification_ShortcutUsed", bridge.status.getActionName(), "enableSceneSharing" );
        
        if( LightCacheManager.getInstance().getConnectionType().hasPortalConnection() )
        {
            // The controller is obtained with the message's context at tap time.
            SceneSharingController.getInstance( message.context ).setSceneSharingEnabled( true );
        }
        else
        {
            NotificationFacade.show( NotificationType.FB_LOGIN_REQUIRED );
        }
    }
}
