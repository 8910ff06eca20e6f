package com.philips.lighting.hue.f;

import com.philips.lighting.hue.callbacks2.ResultCallback;
import com.philips.lighting.model.rule.Rule;

/** A ResultCallback under its short names: a(rule) the rule received. */
public interface f extends a, ResultCallback {
    void a(com.philips.lighting.resource.rule.BridgeRule rule);

    @Override
    default void onRuleReceived(Rule rule) {
        a((com.philips.lighting.resource.rule.BridgeRule) rule);
    }
}
