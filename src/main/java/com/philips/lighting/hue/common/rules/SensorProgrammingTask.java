package com.philips.lighting.hue.common.rules;

import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.SettingsTracker;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.settings.DimmerManager;
import com.philips.lighting.sensor.SensorResource;

/**
 * Queues one sensor for programming once the repository knows it. Under the manager's lock it
 * records the device type, and if the type matches the requested one, adds a SensorEntry. It also
 * registers dimmers and schedules ProgrammingHandler. If the sensor is not found, or its id
 * already has an entry, it posts itself again after one second.
 */
final class SensorProgrammingTask implements Runnable {
    final SensorRuleManager manager;
    final String sensorId;
    final SensorType targetType;

    SensorProgrammingTask(SensorRuleManager manager, String identifier, SensorType targetType) {
        this.manager = manager;
        this.sensorId = identifier;
        this.targetType = targetType;
    }

    @Override
    public final void run() {
        synchronized (manager.entries) {
            SensorResource sensor =
                    BridgeDataRepository.getInstance().findLight(sensorId);
            if ((sensor != null) && manager.isNotQueued(sensorId)) {
                ViewUtils.noOpD();
                SensorType type = SensorType.fromSensor(sensor);
                SettingsTracker.trackDeviceAdded(sensor, type);
                // A type mismatch records the device but adds no entry. Because the id then stays
                // unqueued, a later startProgramming call can queue it.
                if (type == targetType) {
                    manager.entries.put(sensorId, new SensorEntry(sensorId));
                    if (type == SensorType.Dimmer) {
                        // This marks the id as a dimmer, which makes ProgrammingHandler skip it
                        // while the id stays in dimmerSensors.
                        manager.dimmerSensors.add(sensorId);
                        DimmerManager.onDimmerDetected(sensor);
                    }
                    // The 200 ms delay lets several tasks queue their entries before one handler
                    // run processes them all.
                    manager.handler.sendEmptyMessageDelayed(1, 200);
                } else {
                    String skipMessage = "Programming of sensor skipped "
                            + "mismatch between sensor type " + type.name()
                            + " and searching type " + targetType.name();
                    ViewUtils.noOpD();
                }
            } else {
                // Sensor not known yet or already queued: retry later
                manager.handler.postDelayed(this, 1000);
            }
        }
    }

}
