/*
 * Re-evaluates MigrateSchedulesMessage.isApplicable on each call. It passes null because that
 * check reads the active bridge's migration state and ignores its argument.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import java.util.concurrent.Callable;

final class MigrateSchedulesCallable implements Callable< Boolean >
{
    final MigrateSchedulesMessage message;
    
    MigrateSchedulesCallable( final MigrateSchedulesMessage message )
    {
        this.message = message;
    }
    
    @Override
    public final Boolean call()
    {
        return message.isApplicable( null );
    }
}
