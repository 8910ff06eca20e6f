package com.philips.lighting.hue.common.bridge.cache;

/**
 * Runnable meant to refresh the cache in the UI thread.
 */
final class CacheRefreshRunnable implements Runnable
{
    final BridgeEventCache cache;

    CacheRefreshRunnable(final BridgeEventCache cache)
    {
        this.cache = cache;
    }

    @Override
    public void run()
    {
        // Runs on the main looper when posted by refresh().
        cache.refreshNow();
    }

}
