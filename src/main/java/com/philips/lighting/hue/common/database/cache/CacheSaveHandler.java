/*
 * On any message, whatever its what value, this clears the cache's dirty flag and then asks the
 * cache's saver to save in write mode.
 */
package com.philips.lighting.hue.common.database.cache;

import android.os.Handler;
import android.os.Message;

public final class CacheSaveHandler extends Handler {
    final DatabaseCache cache;

    public CacheSaveHandler(DatabaseCache cache) {
        this.cache = cache;
    }

    @Override
    public final void handleMessage(Message message) {
        // Clearing dirty first lets count() read the stored count from the database again.
        cache.dirty = false;
        cache.save(true);
    }
}
