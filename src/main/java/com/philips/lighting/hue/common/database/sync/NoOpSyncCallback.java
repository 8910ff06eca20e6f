/*
 * Ignores both sync start and stop; it is the implementation behind SyncCallback.NONE.
 */
package com.philips.lighting.hue.common.database.sync;

final class NoOpSyncCallback implements SyncCallback {

    @Override
    public final void onStart2() {
        // No op
    }

    @Override
    public final void onStop2() {
        // No op
    }
}
