/*
 * Looks up a page key by id through the cache and, when none exists and creation was asked for,
 * registers a new pending key. call() returns the key, which is null when nothing was found and
 * creation was off.
 */
package com.philips.lighting.hue.common.database.cache;

import com.philips.lighting.hue.common.pojos.EventKey;

import java.util.concurrent.Callable;

final class CacheLookupCallable implements Callable {
    final DatabaseCache cache;
    final int id;
    final boolean createIfMissing;

    CacheLookupCallable(DatabaseCache cache, int id, boolean createIfMissing) {
        this.cache = cache;
        this.id = id;
        this.createIfMissing = createIfMissing;
    }

    @Override
    public final Object call() {
        EventKey key = cache.findById(id);

        // A key created here has a null database id until resolveId stores it.
        if (key == null && createIfMissing) {
            key = cache.createPending(id);
        }

        return key;
    }
}
