/*
 * Starts schedule migration when the shortcut is tapped, but only over a local bridge connection.
 * Without one, it shows the local-only feedback notification instead.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.view.View;

import com.philips.lighting.hue.actions.HudMigration;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class MigrateSchedulesClickListener implements View.OnClickListener
{
    final MigrateSchedulesMessage message;
    
    MigrateSchedulesClickListener( final MigrateSchedulesMessage message )
    {
        this.message = message;
    }
    
    @Override
    public final void onClick( final View view )
    {
        if( LightCacheManager.getInstance().isLocalConnected() )
        {
            // Each tap builds a new HudMigration from the message's context and calls its run
            // method directly on the calling thread.
            new HudMigration( message.context ).run();
        }
        else
        {
            NotificationFacade.show( NotificationType.FB_LOCAL_ONLY );
        }
    }
}
