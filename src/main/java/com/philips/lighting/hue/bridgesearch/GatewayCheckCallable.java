/*
 * Background check that reports whether the light cache's portal is registered;
 * SearchStateListener runs it through a RetryingCondition while no local connection exists.
 */
package com.philips.lighting.hue.bridgesearch;

import com.philips.lighting.hue.common.bridge.LightCacheManager;

import java.util.concurrent.Callable;

final class GatewayCheckCallable implements Callable< Boolean >
{
    final LightCacheManager gateway;

    final SearchStateListener outer;

    GatewayCheckCallable( SearchStateListener searchStateListener, LightCacheManager gateway )
    {
        this.outer = searchStateListener;
        this.gateway = gateway;
    }

    @Override
    public final Boolean call()
    {
        return gateway.isPortalRegistered();
    }
}
