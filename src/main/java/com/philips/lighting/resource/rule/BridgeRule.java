package com.philips.lighting.resource.rule;

import com.philips.lighting.hue.common.pojos.ResourceStatus;
import com.philips.lighting.model.rule.Rule;

import java.util.List;

/**
 * A bridge rule with its name, conditions and status. Every model Rule is one.
 */
public interface BridgeRule extends com.philips.lighting.resource.BridgeResource {
    default List getRuleConditions() {
        return ((Rule) this).conditions;
    }

    default void setRuleStatus(ResourceStatus status) {
        ((Rule) this).status = status;
    }
}
