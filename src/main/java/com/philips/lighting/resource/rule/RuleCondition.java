package com.philips.lighting.resource.rule;

/**
 * A condition of a bridge rule. Every model ValueCondition is one.
 */
public interface RuleCondition {
}
