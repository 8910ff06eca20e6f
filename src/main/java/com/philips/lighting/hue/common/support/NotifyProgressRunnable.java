/*
 * Posted to the main thread once the batch queue is empty. It passes the updater's accumulated
 * progress to the listener and does nothing when there is no listener.
 */
package com.philips.lighting.hue.common.support;

final class NotifyProgressRunnable implements Runnable {

    final BatchUpdater batchUpdater;

    NotifyProgressRunnable(BatchUpdater batchUpdater) {
        this.batchUpdater = batchUpdater;
    }

    @Override
    public final void run() {
        if (batchUpdater.listener != null) {
            batchUpdater.listener.transform(batchUpdater.progress);
        }
    }
}
