/*
 * Holds one generated rule action together with the data DeviceBundle needs. That data is the
 * scene config, which is null unless given, and the ItemGroup of target lights, which is null when
 * the generator has no lights.
 */
package com.philips.lighting.hue.common.rules;

import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.rule.SceneAction;

public final class RuleSpec {
    final BaseRuleGenerator generator;
    public final SceneAction rule;
    public final LightCollection config;
    public final ItemGroup target;

    public RuleSpec(BaseRuleGenerator generator, SceneAction rule, ItemGroup target) {
        // The three-argument form stores a null config. OffSpecFactory and DimStepSpecFactory use
        // it.
        this(generator, rule, null, target);
    }

    public RuleSpec(BaseRuleGenerator generator, SceneAction rule, LightCollection config,
            ItemGroup target) {
        this.generator = generator;
        this.rule = rule;
        this.config = config;
        this.target = target;
    }

}
