/*
 * Returns true while LightCacheManager has no local connection and serves as the migrate action's
 * active check. It is re-evaluated on each call.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.bridge.LightCacheManager;

import java.util.concurrent.Callable;

final class MigrateSchedulesVisibleCallable implements Callable< Boolean >
{
    final MigrateSchedulesMessage message;
    
    MigrateSchedulesVisibleCallable( final MigrateSchedulesMessage message )
    {
        this.message = message;
    }
    
    @Override
    public final Boolean call()
    {
        return !LightCacheManager.getInstance().isLocalConnected();
    }
}
