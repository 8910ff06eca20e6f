/*
 * Programs queued switch sensors one at a time. Each runNext call removes the head of pendingTasks
 * and programs its rules, passing a BatchProgressCallback. That callback adds the reported
 * progress and calls runNext again, so the steps chain until the queue is empty. The accumulated
 * progress is then posted to the listener on the main thread.
 */
package com.philips.lighting.hue.common.support;

import android.content.res.Resources;

import com.philips.lighting.sensor.SwitchSensor;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.rules.SensorRuleProgrammer;

import java.util.LinkedList;
import java.util.List;

public final class BatchUpdater {

    final Transformer listener;
    /**
     * Summed by BatchProgressCallback across every finished task and not reset by this class.
     */
    int progress = 0;
    public List pendingTasks = new LinkedList();
    private final Resources resources;

    public BatchUpdater(Transformer listener, Resources resources) {
        this.listener = listener;
        this.resources = resources;
    }

    public final void runNext() {
        if (!pendingTasks.isEmpty()) {
            List allSensorsAndGroups = BridgeDataRepository.getInstance()
                    .getAllSensorsAndGroups();
            // Removing index 0 shrinks the queue by one per step, which ends the chain. Each
            // queued element must be a SwitchSensor, or the cast throws.
            final SwitchSensor light = (SwitchSensor)pendingTasks.remove(0);
            
            // Run rules for sensors and groups.
            new SensorRuleProgrammer(light, allSensorsAndGroups, resources, new BatchProgressCallback(this))
                    .program();
        } else {
            MainThreadHelper.runOnMainThread(new NotifyProgressRunnable(this));
        }
    }
}
