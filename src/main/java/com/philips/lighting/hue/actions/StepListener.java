/*
 * Listener for SceneSyncer's rule deletion: onStarted skips to the next bundle, while onProgress
 * continues the current bundle by applying its scene.
 */
package com.philips.lighting.hue.actions;

import com.philips.lighting.hue.common.bridge.listeners2.ProgressListener;

final class StepListener implements ProgressListener {
    final SceneSyncer owner;

    StepListener(SceneSyncer sceneSyncer) {
        this.owner = sceneSyncer;
    }

    @Override
    public final void onStarted() {
        this.owner.syncNextScene();
    }

    @Override
    public final void onProgress(int i) {
        this.owner.createScene();
    }
}
