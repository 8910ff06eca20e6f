/*
 * Callback run when a sync starts and stops; NONE is a shared instance that does nothing.
 */
package com.philips.lighting.hue.common.database.sync;

public interface SyncCallback {
    SyncCallback NONE = new NoOpSyncCallback();

    void onStart2();

    void onStop2();
}
