/*
 * Turns dimmer button events into bridge rules. createRule maps each event code to a spec factory
 * (on, off or brightness step), and buildRule wraps that factory's action into a Rule. The Rule's
 * conditions are the button event value plus a change of the sensor's last-updated time. Every
 * factory shares one lazily created ItemGroup holding the ids of all target lights. Subclasses may
 * override getRuleName, getDimmerConfig and getExcludedSensors.
 */
package com.philips.lighting.hue.common.rules;

import android.content.res.Resources;

import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.utilities.RuleMatcher;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.LightType;
import com.philips.lighting.hue.views.devices.DeviceBundle;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.rule.ConditionAttribute;
import com.philips.lighting.model.rule.ConditionOperator;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.model.rule.ValueCondition;
import com.philips.lighting.sensor.SwitchSensor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ButtonRuleGenerator extends BaseRuleGenerator {
    static final String TAG = ButtonRuleGenerator.class.getSimpleName();

    private final Resources resources;

    /**
     * Created once by getOrCreateRuleSet and then reused for every button of this generator.
     */
    protected ItemGroup rules;

    public ButtonRuleGenerator(SwitchSensor sensor, List<Light> sensors, Resources resources) {
        super(sensor, sensors);
        this.resources = resources;
    }

    protected String getRuleName(String action) {
        return RuleMatcher.formatDefaultLine(sensor.getAlias(), action, "Dimmer");
    }

    @Override
    protected final DeviceBundle createRule(String sensorId, int buttonEvent, String action) {
        Rule rule = null;
        // With no target lights, rule stays null, but a DeviceBundle is still built around the
        // null rule.
        if (!pojos.isEmpty()) {
            rule = new Rule(getRuleName(action), "");
        }
        DeviceBundle bundle = null;
        int brightnessDiff = -1;
        int condition = -1;
        // Codes 1000 and 4000 build their bundles right away. The step codes only set values for
        // the DimStepSpecFactory call below: 2000 gives +30, 2001 gives +56, 3000 gives -30, 3001
        // gives -56, each with 9. Any other code leaves bundle null.
        switch (buttonEvent) {
        case 1000:
            ViewUtils.noOpD();
            bundle = buildRule(sensorId, action, buttonEvent, rule, new DefaultSpecFactory(this));
            break;
        case 2000:
            brightnessDiff = 30;
            condition = 9;
            break;
        case 2001:
            brightnessDiff = 56;
            condition = 9;
            break;
        case 2003:
        case 3003:
            // 2003 and 3003 give a zero increment and leave condition at -1, so no transition time
            // is set.
            brightnessDiff = 0;
            break;
        case 3000:
            brightnessDiff = -30;
            condition = 9;
            break;
        case 3001:
            brightnessDiff = -56;
            condition = 9;
            break;
        case 4000:
            ViewUtils.noOpD();
            bundle = buildRule(sensorId, action, buttonEvent, rule, new OffSpecFactory(this));
            break;
        }
        // -1 means no step was chosen, so 0 from 2003 or 3003 still builds a rule. Codes 1000 and
        // 4000 keep -1 and are not rebuilt here.
        if (brightnessDiff != -1) {
            ViewUtils.noOpD();
            bundle = buildRule(sensorId, action, buttonEvent, rule, new DimStepSpecFactory(this,
                    brightnessDiff, condition));
        }
        return bundle;
    }

    private DeviceBundle buildRule(String sensorId, String action, int buttonEvent,
            Rule rule, RuleSpecFactory factory) {
        // Raw lists are used because setConditions and setActions receive them unchecked.
        List conditions = new ArrayList();
        List ruleActions = new ArrayList();
        conditions.add(new ValueCondition(sensorId,
                ConditionAttribute.ATTRIBUTE_SENSOR_STATE_BUTTONEVENT,
                ConditionOperator.OPERATOR_EQ, buttonEvent));
        // The dx operator matches whenever lastupdated changes, so pressing the same button again
        // fires the rule again even though buttonevent holds the same value.
        conditions.add(new ValueCondition(sensorId,
                ConditionAttribute.ATTRIBUTE_SENSOR_STATE_LASTUPDATED,
                ConditionOperator.OPERATOR_DX, null));
        // The factory may call getOrCreateRuleSet, so the shared group exists by the time
        // spec.target is read.
        RuleSpec spec = factory.create();
        ruleActions.add(spec.rule);
        // Conditions and actions are attached only to a non-null rule. Otherwise they are
        // discarded and only the spec's config and target reach the bundle.
        if (rule != null) {
            rule.setConditions(conditions);
            rule.setActions(ruleActions);
        }
        return new DeviceBundle(rule, getExcludedSensors(action, buttonEvent), spec.config,
                spec.target, action, "");
    }

    /**
     * Returns null while pojos is empty, because no group is created then.
     */
    protected final ItemGroup getOrCreateRuleSet() {
        if ((rules == null) && !pojos.isEmpty()) {
            rules = new ItemGroup("Dimmer " + sensor.getAlias(), "");
            rules.setEntries(collectSensorIds());
        }
        return rules;
    }

    private List<String> collectSensorIds() {
        List<String> ids = new LinkedList<String>();
        for (Light pojo : pojos) {
            if (pojo instanceof MultiLightSource) {
                // A MultiLightSource adds each of its lights' ids instead of its own id.
                // Duplicates are kept.
                ids.addAll(((MultiLightSource) pojo).getLights());
            } else {
                ids.add(pojo.getUniqueId());
            }
        }
        return ids;
    }

    protected LightCollection getDimmerConfig() {
        return null;
    }

    @Override
    protected final void configureSensor(Light it, String id) {
        it.setType((it.getType() == LightType.DIM_LIGHT) ? DimmerLightTypes.DIM_LIGHT_TYPE
                : DimmerLightTypes.DEFAULT_LIGHT_TYPE);
    }

}
