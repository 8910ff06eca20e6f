/*
 * Runs on the main looper when message 1 arrives, and programs every pending SensorEntry in
 * SensorRuleManager. For each entry it resolves the sensor from BridgeDataRepository. It then
 * checks that the sensor is a switch whose name is not already used by a light, and that a context
 * exists. If so, it notifies the listeners, logs an analytics event and runs a
 * SensorRuleProgrammer against all sensors and groups. While entries remain pending, it posts
 * itself again after 200 ms.
 */
package com.philips.lighting.hue.common.rules;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.prefs.SwitchEventMessages;
import com.philips.lighting.sensor.SensorResource;
import com.philips.lighting.sensor.SwitchSensor;

import java.util.List;

final class ProgrammingHandler extends Handler {
    final SensorRuleManager manager;

    ProgrammingHandler(SensorRuleManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Removing queued copies of message 1 first keeps a single pending run, even when
        // SensorProgrammingTask has posted several.
        manager.handler.removeMessages(1);
        // The manager's entries map is the lock shared by the manager and SensorProgrammingTask.
        // Calls back into the manager on this thread re-enter it.
        synchronized (manager.entries) {
            List<Light> members =
                    BridgeDataRepository.getInstance().getAllSensorsAndGroups();
            List<SensorEntry> list = manager.getPendingSensors();
            for (SensorEntry entry : list) {
                SensorResource foundSensor = BridgeDataRepository.getInstance().findLight(
                        entry.target);
                SensorType sensorType = SensorType.fromSensor(foundSensor);
                // A Dimmer whose id is in dimmerSensors is skipped and stays pending, so this
                // handler keeps rescheduling until cancelAll or clearDimmerSensors.
                if ((sensorType != SensorType.Dimmer || !manager.dimmerSensors.contains(
                        entry.target))
                        && (foundSensor != null) && (foundSensor instanceof SwitchSensor)
                        && (HueServiceManager.getContext() != null)) {
                    boolean mightHaveRules =
                            BridgeDataRepository.getInstance().hasLightWithName(foundSensor);
                    // Sensors whose name already belongs to a light in the repository are not
                    // programmed here, and their entries stay unfinished.
                    if (!entry.finished && !mightHaveRules) {
                        // The programming flag is set only when there are sensors or groups to
                        // target. isProgramming reads this flag.
                        entry.programming = !members.isEmpty();
                        for (ProgrammingListener listener : manager.listeners) {
                            listener.onSensorProgramStart(entry.target);
                        }
                        AppAnalytics.getInstance().logSingleParamEvent(
                                SwitchEventMessages.formatSwitchMessage(1, sensorType),
                                "nrOfLamps",
                                Integer.toString(members.size()));
                        // program() may call back into SensorRuleManager.onSensorFinished before
                        // returning. The entry is marked finished only after this call.
                        new SensorRuleProgrammer((SwitchSensor) foundSensor, members,
                                HueServiceManager.getContext().getResources()).program();
                        entry.finished = true;
                        ViewUtils.noOpD();
                    } else {
                        ViewUtils.noOpD();
                    }
                }
            }
            // The pending list is recomputed because the loop above may have finished some
            // entries.
            if (!manager.getPendingSensors().isEmpty()) {
                manager.handler.sendEmptyMessageDelayed(1, 200);
            }
        }
    }

}
