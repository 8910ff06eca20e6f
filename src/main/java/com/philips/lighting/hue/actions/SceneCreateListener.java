/*
 * Listener for the applyScene step of SceneSyncer. A full list or a lights reset both move the
 * syncer on to finishScene. A per-index result only posts an intermediate progress report, and the
 * bundle keeps waiting for one of the other two events.
 */
package com.philips.lighting.hue.actions;

import com.philips.lighting.hue.common.bridge.listeners2.LightListListener;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;

final class SceneCreateListener implements LightListListener {
    final SceneSyncer owner;

    SceneCreateListener(SceneSyncer sceneSyncer) {
        this.owner = sceneSyncer;
    }

    @Override
    public final void onList(List list) {
        ViewUtils.logDebug();
        this.owner.finishScene();
    }

    @Override
    public final void onListAt(List list, int i) {
        ViewUtils.logDebug();
        this.owner.notifyProgress(false);
    }

    @Override
    public final void onLightsReset() {
        ViewUtils.logDebug();
        this.owner.finishScene();
    }
}
