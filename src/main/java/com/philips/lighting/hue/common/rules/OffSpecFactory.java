/*
 * Creates the action for the 4000 button event. The action sets on to false for group "0" and
 * carries the generator's shared rule group, with no scene config.
 */
package com.philips.lighting.hue.common.rules;

import com.philips.lighting.model.LightState;
import com.philips.lighting.model.rule.SceneAction;

final class OffSpecFactory implements RuleSpecFactory {
    final ButtonRuleGenerator generator;

    OffSpecFactory(ButtonRuleGenerator generator) {
        this.generator = generator;
    }

    @Override
    public final RuleSpec create() {
        SceneAction rule = new SceneAction();
        LightState args = new LightState();
        args.setOn(false);
        rule.setGroupId("0");
        rule.setBody(args);
        return new RuleSpec(generator, rule, generator.getOrCreateRuleSet());
    }

}
