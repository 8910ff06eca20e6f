/*
 * Listener for SceneSyncer's sensor rename: a full list starts the per-bundle sync through
 * prepareScenes, and a per-index result only posts an intermediate progress report.
 */
package com.philips.lighting.hue.actions;

import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;

import java.util.List;

final class SyncListener implements IndexedListListener {
    final SceneSyncer owner;

    SyncListener(SceneSyncer sceneSyncer) {
        this.owner = sceneSyncer;
    }

    @Override
    public final void onList(List list) {
        this.owner.prepareScenes();
    }

    @Override
    public final void onListAt(List list, int i) {
        this.owner.notifyProgress(false);
    }
}
