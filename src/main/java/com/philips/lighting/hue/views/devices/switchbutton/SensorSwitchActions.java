/*
 * Turns the edited configuration of a switch into one rule request per changed button and returns
 * them under one list entry. For each entry of primary, hasChanged compares it with the matching
 * entry of secondary, and resolveState turns it into a light collection. A Rule is then built with
 * a description, a fresh alias, two conditions on the sensor's button event and its last-updated
 * time, and one SceneAction. Each rule is wrapped in a DeviceBundle with the aliases of the old
 * rules for the same button. Those old rules are fetched once by primary.name before the loop.
 * Buttons that are unchanged or resolve to no state add nothing.
 */
package com.philips.lighting.hue.views.devices.switchbutton;

import android.content.res.Resources;

import com.philips.lighting.model.rule.ConditionAttribute;
import com.philips.lighting.model.rule.ConditionOperator;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.model.rule.SceneAction;
import com.philips.lighting.model.rule.ValueCondition;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.utilities.RuleMatcher;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.devices.DeviceBundle;
import com.philips.lighting.hue.views.devices.DeviceGroup;
import com.philips.lighting.hue.views.devices.DeviceListEntry;
import com.philips.lighting.hue.views.devices.DeviceSummary;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/*
 * Builds a rule for each changed button of a switch.
 */
public class SensorSwitchActions extends SwitchActionBase {
    private static final String tag = SensorSwitchActions.class.getSimpleName();

    /**
     * Used only to build the light label in the description of a new scene.
     */
    private final Resources resources;

    /**
     * existingTap becomes primary, the entries rules are built from. newTap becomes secondary,
     * which is the baseline hasChanged compares against and whose device identifier every
     * DeviceBundle carries.
     */
    public SensorSwitchActions(DeviceGroup existingTap, DeviceGroup newTap, Resources resources) {
        super(existingTap, newTap);
        this.resources = resources;
    }

    /**
     * The result is titled with primary.name and subtitled with primary.key. Its member list is
     * empty when no button changed or none resolved to a state.
     */
    public final DeviceListEntry buildActions() {
        DeviceListEntry deviceSet = new DeviceListEntry(this.primary.name);
        deviceSet.subtitle = this.primary.key;

        List members = new LinkedList();

        // These rules are read once for all buttons, and collectIds then narrows them down to the
        // rules of each single button.
        final List<Rule> oldRules = BridgeDataRepository.getInstance().getRulesForName(this.primary.name);


        for (DeviceSummary entry : (List<DeviceSummary>) this.primary.entries) {
            if (this.hasChanged(entry)) {
                // This is null when entry.type is neither 2 nor 1. Such a button goes to the else
                // branch below and produces no rule.
                final LightCollection current = this.resolveState(entry);
                if (current != null) {

                    Rule rule = null;
                    if (entry != null) {
                        // A new alias is made on every build, so rebuilding the same button never
                        // reuses an alias. The old aliases travel separately in the bundle.
                        final String alias = ViewUtils.randomNumberString(16);
                        final String key = entry.target.getKey();
                        String description = null;

                        final HueItem hueScene = DatabaseManager.getInstance().getScene(entry.id);

                        // Type 2 entries reference a stored scene and reuse its description. Other
                        // types describe the built lights instead, so name "Hall", key "3" and
                        // label "L" give "Tap Hall.3 L".
                        if (entry.type == 2) {
                            // Reference existing scene
                            description = RuleMatcher.formatRuleLine(hueScene.description, this.primary.name, key, "Tap");
                        } else {
                            // New scene
                            final String label = SceneThumbnails.describeLightsText(SceneThumbnails.getSceneLights(current), resources);
                            description = "Tap " + this.primary.name + "." + key + " " + label;
                        }

                        rule = new Rule(description, alias);
                    }

                    // Create conditionals
                    if (rule != null) {
                        List conditions = new LinkedList();
                        // This maps the button's key to the button event value that the sensor
                        // reports for it on primary.device.
                        final Integer buttonEvent = RuleMatcher.findKeyForAddress(entry.target.getKey(), this.primary.device);

                        // Both conditions must hold: the button event equals that value, and
                        // lastupdated has changed (dx). Together they make the rule fire on each
                        // new press, not only while the state stays the same.
                        conditions.add(new ValueCondition(this.primary.name,
                                ConditionAttribute.ATTRIBUTE_SENSOR_STATE_BUTTONEVENT,
                                ConditionOperator.OPERATOR_EQ,
                                buttonEvent));
                        conditions.add(new ValueCondition(this.primary.name,
                                ConditionAttribute.ATTRIBUTE_SENSOR_STATE_LASTUPDATED,
                                ConditionOperator.OPERATOR_DX,
                                null));

                        rule.setConditions(conditions);

                        // Actions
                        SceneAction action = new SceneAction();
                        // Collections of type HIDDEN get an off-scene id and all others get an
                        // on-scene id. SwitchButtonLoader reads these ids back with isOnId and
                        // isOffId to restore the entry type.
                        action.setSceneId(current.getType() != SceneType.HIDDEN ?
                                SceneThumbnails.createOnSceneId(current, 0) :
                                SceneThumbnails.createOffSceneId(current, 0));

                        // "0" is the bridge's group that holds all lights.
                        action.setGroupId("0");
                        rule.setActions(Collections.singletonList(action));

                        // The bundle carries the new rule, the old aliases for this button, the
                        // resolved state, the button key and the identifier of the secondary
                        // device.
                        final DeviceBundle ruleRequest = new DeviceBundle(rule, this.collectIds(oldRules, entry.target.getKey()), current, null, entry.target.getKey(), this.secondary.device.getIdentifier());

                        members.add(ruleRequest);
                    }
                } else {
                    String message = "Switch button is not configured: " + entry.target.getKey();
                    ViewUtils.noOpD();
                }
            } else {
                String message = "No changes detected for switch button: " + entry.target.getKey();
                ViewUtils.noOpD();
            }
        }

        deviceSet.members = members;

        return deviceSet;
    }
}
