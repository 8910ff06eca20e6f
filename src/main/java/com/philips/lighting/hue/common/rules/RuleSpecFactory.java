/*
 * Builds the RuleSpec for one button action. ButtonRuleGenerator picks a factory per event code
 * and calls create once.
 */
package com.philips.lighting.hue.common.rules;

public interface RuleSpecFactory {

    RuleSpec create();

}
