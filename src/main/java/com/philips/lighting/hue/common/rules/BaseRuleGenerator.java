/*
 * Builds a list of DeviceBundle rules from a switch sensor's button configuration and a list of
 * lights. getRules walks the sensor's button map and hands each button event code and action key
 * to a subclass's createRule. It returns an empty list unless LightCacheManager reports that its
 * cache is loading. Subclasses also use copySensors, which copies every usable light and passes
 * each copy through their configureSensor.
 */
package com.philips.lighting.hue.common.rules;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.devices.DeviceBundle;
import com.philips.lighting.sensor.SwitchSensor;
import com.philips.lighting.button.ButtonEvent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseRuleGenerator implements RuleProvider {
    protected final SwitchSensor sensor;
    /**
     * copySensors accepts a null list here; ButtonRuleGenerator calls isEmpty on it without a
     * check, so callers that use it must pass a non-null list.
     */
    protected final List < Light > pojos;

    public BaseRuleGenerator(final SwitchSensor sensor, final List<Light> sensors) {
        this.sensor = sensor;
        this.pojos = sensors;
    }

    @Override
    public final List<DeviceBundle> getRules() {
        List<DeviceBundle> rules = new LinkedList<DeviceBundle>();
        // When the cache is not loading, no rules are generated and the caller gets an empty but
        // mutable list.
        if (LightCacheManager.getInstance().isLoadingCache()) {
            addRulesFrom(rules);
        } else {
            ViewUtils.noOpD();
        }
        return rules;
    }

    private void addRulesFrom(List<DeviceBundle> rules) {
        if ((sensor != null) && (sensor.getExtra() != null) && (sensor.getExtra().getItems() != null)) {
            // The map is cast without a check: each key must be an Integer button event code, such
            // as 1000, and each value a list of ButtonEvent.
            Set<Map.Entry<Integer, List<ButtonEvent>>> buttons = ((Map<Integer, List<ButtonEvent>>) sensor.getExtra().getItemsByKey()).entrySet();
            for (Map.Entry<Integer, List<ButtonEvent>> entry : buttons) {
                int buttonEvent = entry.getKey();
                List<ButtonEvent> events = entry.getValue();
                if ((events != null) && !events.isEmpty()) {
                    // Only the first event of each button is used. Its config key becomes the
                    // rule's action, and any later events for that button are ignored.
                    ButtonEvent firstEvent = events.get(0);
                    if ((firstEvent != null) && (firstEvent.getConfig() != null)) {
                        DeviceBundle rule = createRule(sensor.getAlias(), buttonEvent,
                                firstEvent.getConfig().getKey());
                        // createRule returns null for event codes it does not handle, so those
                        // buttons add nothing.
                        if (rule != null) {
                            rules.add(rule);
                        }
                    }
                }
            }
        }
    }

    /**
     * By default no existing rules are excluded. The returned set is Collections.emptySet, which
     * is immutable.
     */
    protected Set<String> getExcludedSensors(String sensorId, int buttonEvent) {
        return Collections.emptySet();
    }

    protected final List<Light> copySensors(String sensorIdentifier) {
        List<Light> copies = new LinkedList<Light>();
        if (pojos != null) {
            for (Light pojo : pojos) {
                // Lights without a type or unique id are skipped, so the result can be shorter
                // than pojos, or empty.
                if ((pojo != null) && (pojo.getType() != null) && (pojo.getUniqueId() != null)) {
                    Light copy = pojo.copy2();
                    configureSensor(copy, sensorIdentifier);
                    copies.add(copy);
                }
            }
        }
        return copies;
    }

    protected abstract DeviceBundle createRule(String sensorId, int buttonEvent, String action);

    protected abstract void configureSensor(Light copy, String sensorIdentifier);

}
