/*
 * Connects the bridge's sensor-search callbacks to LightSearchManager: loaded entities become a
 * set of aliases for the sensor listeners, failure or start ends the sensor search state, and
 * getSceneState reports the manager's searchSource.
 */
package com.philips.lighting.hue.views.settings;

import com.philips.lighting.hue.common.scenes.listeners.SceneLoadListener;
import com.philips.lighting.hue.common.rules.SensorType;
import com.philips.lighting.model.Entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class SensorSearchListener implements SceneLoadListener {

    final LightSearchManager manager;

    SensorSearchListener(final LightSearchManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onScenesLoaded(final List checkpoints) {
        final Set foundSensors = new HashSet();
        // A null list yields an empty set, so listeners are still called; repeated aliases
        // collapse into one.
        if (checkpoints != null) {
            for (final Entity checkpoint : (List<Entity>) checkpoints) {
                foundSensors.add(checkpoint.getAlias());
            }
        }
        LightSearchManager.notifyFound(foundSensors, this.manager.sensorListeners);
    }

    @Override
    public final void onLoadFailed() {
        this.manager.setSearchingSensors(false);
    }

    @Override
    public final void onLoadStarted() {
        this.manager.setSearchingSensors(false);
    }

    @Override
    public final SensorType getSceneState() {
        return this.manager.searchSource;
    }
}
