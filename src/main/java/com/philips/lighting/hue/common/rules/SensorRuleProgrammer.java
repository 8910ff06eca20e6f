/*
 * Writes the generated rules for one switch sensor to the bridge and reports completion. program
 * picks a rule generator from the sensor type and collects its bundles into a DeviceListEntry. It
 * then starts a GroupCleanup whose progress reports come back through ProgrammerListener to
 * onProgrammed. onProgrammed restarts heartbeats, tells SensorRuleManager the sensor is done, and
 * passes the result to the callback.
 */
package com.philips.lighting.hue.common.rules;

import android.content.res.Resources;

import com.philips.lighting.hue.actions.GroupCleanup;
import com.philips.lighting.hue.common.bridge.HeartBeatsManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.views.devices.DeviceListEntry;
import com.philips.lighting.sensor.SwitchSensor;

import java.util.List;

public final class SensorRuleProgrammer {
    private final Resources resources;
    private final SwitchSensor sensor;
    private final List<Light> sensors;
    private final Transformer callback;

    public SensorRuleProgrammer(SwitchSensor sensor, List<Light> sensors, Resources resources) {
        // The default callback ignores the result.
        this(sensor, sensors, resources, new NullResultHandler());
    }

    public SensorRuleProgrammer(SwitchSensor sensor, List<Light> sensors, Resources resources,
            Transformer callback) {
        this.sensor = sensor;
        this.sensors = sensors;
        this.resources = resources;
        this.callback = callback;
    }

    public final void program() {
        // Without a sensor, or when the light cache is not loading, nothing is written, but
        // onProgrammed(0) still runs, so the manager and heartbeats are always released.
        if ((sensor != null) && LightCacheManager.getInstance().isLoadingCache()) {
            DeviceListEntry entry = new DeviceListEntry(sensor.getAlias());
            SensorType type = SensorType.fromSensor(sensor);
            // Unknown sensor types get the empty provider, so the update runs with no rules.
            RuleProvider provider = (type == SensorType.Tap)
                    ? new TapRuleGenerator(sensor, sensors, resources)
                    : (type == SensorType.Dimmer)
                            ? new ButtonRuleGenerator(sensor, sensors, resources)
                            : RuleProvider.EMPTY;
            entry.members = provider.getRules();
            GroupCleanup she = new GroupCleanup(entry, new ProgrammerListener(this));
            she.applyUpdateFallback();
        } else {
            onProgrammed(0);
        }
    }

    final void onProgrammed(Integer result) {
        // This pairs with the shutdown in SensorRuleManager.startProgramming.
        HeartBeatsManager.getInstance().start();
        // The alias is used as the manager key, and a missing sensor reports an empty key, which
        // matches no entry.
        String identifier = ((sensor != null) ? sensor.getAlias() : "");
        SensorRuleManager.getInstance().onSensorFinished(identifier);
        callback.transform(result);
    }

}
