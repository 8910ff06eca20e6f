/*
 * Creates a brightness-step action for group "0". The step is added to the current brightness, and
 * the third value is applied as a transition time only when it is positive. For example, code 2000
 * arrives as step 30 with 9, and code 2003 as step 0 with -1, so no transition is set.
 */
package com.philips.lighting.hue.common.rules;

import com.philips.lighting.model.LightState;
import com.philips.lighting.model.rule.SceneAction;

final class DimStepSpecFactory implements RuleSpecFactory {
    final ButtonRuleGenerator generator;
    final int brightnessStep;
    final int buttonEvent;

    DimStepSpecFactory(ButtonRuleGenerator generator, int brightnessStep, int buttonEvent) {
        this.generator = generator;
        this.brightnessStep = brightnessStep;
        this.buttonEvent = buttonEvent;
    }

    @Override
    public final RuleSpec create() {
        SceneAction rule = new SceneAction();
        rule.setGroupId("0");
        LightState args = new LightState();
        args.setBrightnessIncrement(brightnessStep);
        // ButtonRuleGenerator passes its condition value here: 9 for the step codes and -1 for
        // 2003 and 3003.
        int deciSecond = buttonEvent;
        if (deciSecond > 0) {
            args.setTransitionTime(deciSecond);
        }
        rule.setBody(args);
        return new RuleSpec(generator, rule, generator.getOrCreateRuleSet());
    }

}
