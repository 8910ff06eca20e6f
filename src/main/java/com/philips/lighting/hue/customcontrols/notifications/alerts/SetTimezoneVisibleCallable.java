/*
 * Returns true while LightCacheManager reports no local connection. SetTimezoneMessage installs it
 * as its action's active check, and it is re-evaluated on every call.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.bridge.LightCacheManager;

import java.util.concurrent.Callable;

final class SetTimezoneVisibleCallable implements Callable< Boolean >
{
    final SetTimezoneMessage message;
    
    SetTimezoneVisibleCallable( final SetTimezoneMessage message )
    {
        this.message = message;
    }
    
    @Override
    public final Boolean call()
    {
        return !LightCacheManager.getInstance().isLocalConnected();
    }
}
