package com.philips.lighting.hue.common.rules;

import android.content.res.Resources;

import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.utilities.RuleMatcher;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.views.devices.DeviceBundle;
import com.philips.lighting.model.rule.ConditionAttribute;
import com.philips.lighting.model.rule.ConditionOperator;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.model.rule.SceneAction;
import com.philips.lighting.model.rule.ValueCondition;
import com.philips.lighting.sensor.SwitchSensor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gives each button of a new tap switch a default rule ("Tap name.button Default") that recalls a
 * hidden scene of the given lights, switched on, on every press of that button.
 */
public class TapRuleGenerator extends BaseRuleGenerator {
    public TapRuleGenerator(SwitchSensor sensor, List<Light> sensors, Resources resources) {
        super(sensor, sensors);
    }

    @Override
    protected final DeviceBundle createRule(String sensorId, int buttonEvent, String action) {
        List<Light> lights = copySensors(action);
        if (lights.isEmpty()) {
            return null;
        }
        LightCollection scene = SceneThumbnails.createHiddenScene(lights);

        Rule rule = new Rule(RuleMatcher.formatDefaultLine(sensor.getAlias(), action, "Tap"), "");
        List conditions = new ArrayList();
        // As for the other switch rules: the button event must match and lastupdated must change,
        // so a second press of the same button fires again.
        conditions.add(new ValueCondition(sensorId,
                ConditionAttribute.ATTRIBUTE_SENSOR_STATE_BUTTONEVENT,
                ConditionOperator.OPERATOR_EQ, buttonEvent));
        conditions.add(new ValueCondition(sensorId,
                ConditionAttribute.ATTRIBUTE_SENSOR_STATE_LASTUPDATED,
                ConditionOperator.OPERATOR_DX, null));
        rule.setConditions(conditions);

        SceneAction sceneAction = new SceneAction();
        sceneAction.setSceneId(SceneThumbnails.createOnSceneId(scene, 0));
        sceneAction.setGroupId("0");
        rule.setActions(Collections.singletonList(sceneAction));

        return new DeviceBundle(rule, getExcludedSensors(action, buttonEvent), scene, null, action, "");
    }

    @Override
    protected final void configureSensor(Light copy, String sensorIdentifier) {
        copy.getLightState().setOn(Boolean.TRUE);
    }
}
