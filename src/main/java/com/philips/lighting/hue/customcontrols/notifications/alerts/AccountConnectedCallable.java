/*
 * Reports, on each call, whether the portal account is linked but not currently connected, reading
 * both flags afresh from the shared LightCacheManager instance.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.bridge.LightCacheManager;

import java.util.concurrent.Callable;

final class AccountConnectedCallable implements Callable< Boolean >
{
    final AccountWithoutBridgeNotification message;
    
    AccountConnectedCallable( final AccountWithoutBridgeNotification message )
    {
        this.message = message;
    }
    
    @Override
    public final Boolean call()
    {
        return LightCacheManager.getInstance().isPortalLinked() && !LightCacheManager.getInstance().isPortalConnected();
    }
}
