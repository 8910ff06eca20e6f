/*
 * Listener for applying one step's scene: a reset or list result links the step's bridge event to
 * its scene, then advances the migrator to its next step.
 */
package com.philips.lighting.hue.app.events;

import com.philips.lighting.hue.common.bridge.listeners2.LightListListener;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;

final class StepCallback implements LightListListener {
    final SingleEventMigrator migrator;
    final MigrationStep pair;

    StepCallback(SingleEventMigrator migrator, MigrationStep pair) {
        this.migrator = migrator;
        this.pair = pair;
    }

    @Override
    public void onLightsReset() {
        ViewUtils.noOpD();
        SingleEventMigrator.linkScene(pair);
        migrator.processNext();
    }

    @Override
    public void onList(List lights) {
        ViewUtils.noOpD();
        SingleEventMigrator.linkScene(pair);
        migrator.processNext();
    }

    @Override
    public void onListAt(List items, int count) {
        // A partial list result advances without linking the scene.
        ViewUtils.noOpD();
        migrator.processNext();
    }
}
