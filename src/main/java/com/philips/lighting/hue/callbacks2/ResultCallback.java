/*
 * Extends DataCallback with one extra event that delivers a received Rule.
 */
package com.philips.lighting.hue.callbacks2;

import com.philips.lighting.model.rule.Rule;

public interface ResultCallback extends DataCallback
{
    void onRuleReceived(Rule pRule);
}
