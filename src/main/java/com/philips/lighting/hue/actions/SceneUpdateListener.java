/*
 * Ends SceneSyncer's group search for the current bundle. A full list records the bundle's user
 * name as completed; a per-index result moves on without recording it. Both continue with the next
 * bundle.
 */
package com.philips.lighting.hue.actions;

import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;

import java.util.List;

final class SceneUpdateListener implements IndexedListListener {
    final SceneSyncer owner;

    SceneUpdateListener(SceneSyncer sceneSyncer) {
        this.owner = sceneSyncer;
    }

    @Override
    public final void onList(List list) {
        this.owner.completedIds.add(this.owner.currentGroup.userName);
        this.owner.syncNextScene();
    }

    @Override
    public final void onListAt(List list, int i) {
        this.owner.syncNextScene();
    }
}
