/*
 * Asks the cache's saver to save in write mode; createPending posts it to the main thread.
 */
package com.philips.lighting.hue.common.database.cache;

final class CacheSaveRunnable implements Runnable {
    final DatabaseCache cache;

    CacheSaveRunnable(DatabaseCache cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        cache.save(true);
    }
}
