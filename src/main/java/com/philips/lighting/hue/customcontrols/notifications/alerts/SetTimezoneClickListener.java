/*
 * On a shortcut tap, logs a "selectTimeZone" analytics event. If the bridge is connected locally,
 * it pops the activity's back stack to its first entry and posts a SetTimezoneRunnable to the main
 * thread to open timezone settings. Without a local connection it shows the local-only feedback
 * notification instead.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class SetTimezoneClickListener implements View.OnClickListener
{
    final SetTimezoneMessage message;
    final ObjectMetadata     bridge;
    
    SetTimezoneClickListener( final SetTimezoneMessage message, final ObjectMetadata bridge )
    {
        this.message = message;
        this.bridge = bridge;
    }
    
    @Override
    public final void onClick( final View view )
    {
        // bridge and its status must be non-null, since they are read before the connection check.
        AppAnalytics.getInstance().logNotificationShortcutEvent( "Notification_ShortcutUsed", bridge.status.getActionName(), "selectTimeZone" );
        
        if( LightCacheManager.getInstance().isLocalConnected() )
        {
            message.activity.popBackStackToFirst();
            MainThreadHelper.post( new SetTimezoneRunnable( this ) );
        }
        else
        {
            NotificationFacade.show( NotificationType.FB_LOCAL_ONLY );
        }
    }
}
