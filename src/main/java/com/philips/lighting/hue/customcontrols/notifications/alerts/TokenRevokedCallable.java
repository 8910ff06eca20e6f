/*
 * Returns true while LightCacheManager reports the portal as not linked, re-checked on every call.
 * TokenRevokedMessage uses it as the login-again action's Callable.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.bridge.LightCacheManager;

import java.util.concurrent.Callable;

final class TokenRevokedCallable implements Callable< Boolean >
{
    final TokenRevokedMessage message;
    
    TokenRevokedCallable( final TokenRevokedMessage message )
    {
        this.message = message;
    }
    
    @Override
    public final Boolean call()
    {
        return !LightCacheManager.getInstance().isPortalLinked();
    }
}
