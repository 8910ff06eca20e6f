/*
 * Acts as the migrate-schedules notification's presenter by extending ConnectionNotifier. Its
 * three overrides forward straight to the base, so level changes, resets and connection state
 * changes behave as in ConnectionNotifier.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.ui.message.NotificationMessage;
import com.philips.lighting.hue.customcontrols.notifications.handlers.presenters.ConnectionNotifier;

final class MigrateSchedulesCallback extends ConnectionNotifier
{
    /**
     * Points back to the message that created this callback in getCallback.
     */
    final MigrateSchedulesMessage message;
    
    MigrateSchedulesCallback( final MigrateSchedulesMessage message )
    {
        this.message = message;
    }
    
    @Override
    public final void onLevelChanged( final NotificationMessage notification )
    {
        super.onLevelChanged( notification );
    }
    
    @Override
    public final void reset()
    {
        super.reset();
    }
    
    @Override
    public final void onStateChanged( final ConnectionState state )
    {
        super.onStateChanged( state );
    }
    
}
