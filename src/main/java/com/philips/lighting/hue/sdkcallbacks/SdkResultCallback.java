/*
 * Adapts ResultCallback by casting each received Rule to BridgeRule and passing it to
 * onRuleResult, which implementers must write.
 */
package com.philips.lighting.hue.sdkcallbacks;

import com.philips.lighting.hue.callbacks2.ResultCallback;
import com.philips.lighting.model.rule.Rule;

/** A ResultCallback whose onRuleReceived(rule) is handed to onRuleResult(rule). */
public interface SdkResultCallback extends SdkCallback, ResultCallback {
    void onRuleResult(com.philips.lighting.resource.rule.BridgeRule rule);

    @Override
    default void onRuleReceived(Rule rule) {
        // A Rule that is not a BridgeRule throws ClassCastException here.
        onRuleResult((com.philips.lighting.resource.rule.BridgeRule) rule);
    }
}
