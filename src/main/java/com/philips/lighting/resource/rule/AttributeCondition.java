package com.philips.lighting.resource.rule;

import com.philips.lighting.model.rule.ValueCondition;

/**
 * A rule condition on a resource attribute: getSensorId() gives the id of the resource it reads
 * ("5" of "/sensors/5/state/buttonevent"), by which the app looks up a sensor's rules. Every model
 * ValueCondition is one.
 */
public interface AttributeCondition extends RuleCondition {
    default String getSensorId() {
        String address = ((ValueCondition) this).address;
        return address.startsWith("/sensors/") ? address.split("/")[2] : null;
    }
}
