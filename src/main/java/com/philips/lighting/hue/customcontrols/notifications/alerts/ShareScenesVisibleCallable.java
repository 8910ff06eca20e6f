/*
 * Returns true while the connection type from LightCacheManager lacks a portal connection.
 * ShareScenesMessage installs it as its action's active check, evaluated afresh on each call.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.bridge.LightCacheManager;

import java.util.concurrent.Callable;

final class ShareScenesVisibleCallable implements Callable< Boolean >
{
    final ShareScenesMessage message;
    
    ShareScenesVisibleCallable( final ShareScenesMessage message )
    {
        this.message = message;
    }
    
    @Override
    public final Boolean call()
    {
        return !LightCacheManager.getInstance().getConnectionType().hasPortalConnection();
    }
}
