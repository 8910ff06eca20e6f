/*
 * On the main thread, starts SensorRuleManager programming for the found sensor ids with the
 * listener's current scene state, then hands the sensor list to onScenesLoaded, so programming
 * begins before the listener sees the sensors.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

import com.philips.lighting.hue.common.rules.SensorRuleManager;

import java.util.List;
import java.util.Set;

final class SensorsReceivedRunnable implements Runnable {
    final SensorSearchCallback owner;
    final Set sensorIds;
    final List sensors;

    SensorsReceivedRunnable(SensorSearchCallback owner, Set sensorIds, List sensors) {
        this.owner = owner;
        this.sensorIds = sensorIds;
        this.sensors = sensors;
    }

    @Override
    public final void run() {
        SensorRuleManager.getInstance().startProgramming(this.sensorIds, this.owner.callback.getSceneState());
        this.owner.callback.onScenesLoaded(this.sensors);
    }
}
