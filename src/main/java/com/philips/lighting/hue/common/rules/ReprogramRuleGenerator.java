/*
 * Builds dimmer rules that replace a sensor's existing ones. On construction it loads the bridge
 * rules named after the sensor's alias. When a dimmer scene config is given, the target lights
 * come from that config, and the config's on-scene id is set from SceneThumbnails. The overridden
 * hooks feed this state into ButtonRuleGenerator: DefaultSpecFactory uses the config, each bundle
 * lists the aliases of old rules for the same button, and rule names include the scene
 * description.
 */
package com.philips.lighting.hue.common.rules;

import android.content.res.Resources;

import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.utilities.RuleMatcher;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.sensor.SwitchSensor;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ReprogramRuleGenerator extends ButtonRuleGenerator {
    private static final String TAG = ReprogramRuleGenerator.class.getSimpleName();

    private List<Rule> dimmerRules;
    private final LightCollection dimmerConfig;

    public ReprogramRuleGenerator(SwitchSensor sensor, Resources resources,
            LightCollection dimmerConfig) {
        // With a config, an empty list is passed because the constructor below takes the lights
        // from the config instead.
        this(sensor, resources, dimmerConfig, new LinkedList<Light>());
    }

    public ReprogramRuleGenerator(SwitchSensor sensor, Resources resources,
            List<Light> sensors) {
        this(sensor, resources, null, sensors);
    }

    private ReprogramRuleGenerator(SwitchSensor sensor, Resources resources,
            LightCollection dimmerConfig, List<Light> sensors) {
        // When dimmerConfig is non-null, the sensors argument is ignored.
        super(sensor, (dimmerConfig != null) ? SceneThumbnails.getSceneLights(dimmerConfig)
                : sensors, resources);
        // The sensor must be non-null, and the repository must return a non-null list, because
        // size() is called on it below.
        dimmerRules = BridgeDataRepository.getInstance().getRulesForName(sensor.getAlias());
        this.dimmerConfig = dimmerConfig;
        if (dimmerConfig != null) {
            // This changes the passed config object, so the caller sees the new on-scene id.
            this.dimmerConfig.setOnSceneId(SceneThumbnails.createOnSceneId(dimmerConfig, 0));
        }
        String message = "Number of Dimmer rules on reprogramming: " + dimmerRules.size();
        ViewUtils.noOpD();
    }

    @Override
    protected final LightCollection getDimmerConfig() {
        return dimmerConfig;
    }

    @Override
    protected final Set<String> getExcludedSensors(String sensorId, int buttonEvent) {
        // Keeps only the old rules that match this button event code, and returns their aliases.
        // For example, two existing rules for event 2000 give a set of two aliases.
        List<Rule> rules = RuleMatcher.filterRulesByIds(dimmerRules,
                Collections.singleton(buttonEvent));
        Set<String> ruleIds = new HashSet<>();
        for (Rule rule : rules) {
            ruleIds.add(rule.getAlias());
        }
        String message = "For Dimmer button " + sensorId + " " + ruleIds.size()
                + " rules have been detected. (Will be replaced by new rules.)";
        ViewUtils.noOpD();
        return ruleIds;
    }

    @Override
    protected final String getRuleName(String action) {
        // Without a config, an empty scene description is used in the name.
        String scene = ((dimmerConfig != null) ? dimmerConfig.description : "");
        return RuleMatcher.formatRuleLine(scene, sensor.getAlias(), action, "Dimmer");
    }

}
