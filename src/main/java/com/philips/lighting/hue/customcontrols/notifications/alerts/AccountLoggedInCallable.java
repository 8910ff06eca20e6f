/*
 * Answers whether the portal account is linked. It queries the LightCacheManager singleton on each
 * call, so the Boolean reflects the current cache state.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.bridge.LightCacheManager;

import java.util.concurrent.Callable;

final class AccountLoggedInCallable implements Callable< Boolean >
{
    final AccountWithoutBridgeNotification message;
    
    AccountLoggedInCallable( final AccountWithoutBridgeNotification message )
    {
        this.message = message;
    }
    
    @Override
    public final Boolean call()
    {
        return LightCacheManager.getInstance().isPortalLinked();
    }
}
