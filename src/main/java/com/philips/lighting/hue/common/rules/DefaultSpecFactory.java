/*
 * Creates the action for the 1000 button event, which turns lights on. When the generator supplies
 * a dimmer config, the body is the on-scene id that SceneThumbnails builds from it. Otherwise the
 * body is a plain LightState with on set to true. Either way the action targets group "0" and
 * carries the generator's shared rule group.
 */
package com.philips.lighting.hue.common.rules;

import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.model.LightState;
import com.philips.lighting.model.rule.SceneAction;

final class DefaultSpecFactory implements RuleSpecFactory {
    final ButtonRuleGenerator generator;

    DefaultSpecFactory(ButtonRuleGenerator generator) {
        this.generator = generator;
    }

    @Override
    public final RuleSpec create() {
        SceneAction rule = new SceneAction();
        // The base ButtonRuleGenerator always returns null here, and only a subclass such as
        // ReprogramRuleGenerator supplies a config.
        LightCollection dimmerConfig = generator.getDimmerConfig();
        if (dimmerConfig != null) {
            ViewUtils.noOpD();
            rule.setBody(SceneThumbnails.createOnSceneId(dimmerConfig, 0));
        } else {
            ViewUtils.noOpD();
            LightState args = new LightState();
            args.setOn(true);
            rule.setBody(args);
        }
        rule.setGroupId("0");
        // The config is passed through, so the bundle records which scene configuration the on
        // rule uses.
        return new RuleSpec(generator, rule, dimmerConfig, generator.getOrCreateRuleSet());
    }

}
