/*
 * Deletes empty pages through the data repository and, only if that deletion reports a change,
 * compacts the page numbers of the remaining keys. call() returns whether the deletion reported a
 * change.
 */
package com.philips.lighting.hue.common.database.cache;

import com.philips.lighting.hue.common.services.HueServiceManager;

import java.util.concurrent.Callable;

final class CheckAndSaveCallable implements Callable {
    final DatabaseCache cache;

    CheckAndSaveCallable(DatabaseCache cache) {
        this.cache = cache;
    }

    @Override
    public final Object call() {
        boolean result;

        // A false result skips compaction entirely.
        if (HueServiceManager.getInstance().getDataRepository().deleteEmptyPages()) {
            DatabaseCache.compactIndices();
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
