/*
 * Main-thread task that passes the syncer's completed-id count to its progress callback, with the
 * inverse of done as the flag. A null callback means nothing is reported.
 */
package com.philips.lighting.hue.actions;

final class ProgressUpdater implements Runnable {
    final boolean done;
    final SceneSyncer owner;

    ProgressUpdater(SceneSyncer sceneSyncer, boolean z) {
        this.owner = sceneSyncer;
        this.done = z;
    }

    @Override
    public final void run() {
        if (this.owner.progressCallback != null) {
            this.owner.progressCallback.onProgress(this.owner.completedIds.size(), !this.done);
        }
    }
}
