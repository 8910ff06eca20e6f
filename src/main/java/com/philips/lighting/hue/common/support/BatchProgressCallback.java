/*
 * Receives an Integer progress count from one rule programming step and adds it to the shared
 * updater's total. It then starts the updater's next pending task and returns null.
 */
package com.philips.lighting.hue.common.support;

import com.philips.lighting.hue.common.callback.Transformer;

final class BatchProgressCallback implements Transformer {

    final BatchUpdater batchUpdater;

    BatchProgressCallback(BatchUpdater batchUpdater) {
        this.batchUpdater = batchUpdater;
    }

    @Override
    public final Object transform(Object input) {
        Integer progress = (Integer)input;

        batchUpdater.progress += progress.intValue();

        batchUpdater.runNext();
        
        return null;
    }
}
