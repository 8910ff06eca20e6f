package com.philips.lighting.a.b;

import com.philips.lighting.model.rule.ValueCondition;

/**
 * A rule condition on a resource attribute, under its short accessor name: d() the attribute's
 * address. Every model ValueCondition is one.
 */
public interface g extends d {
    default String d() {
        return ((ValueCondition) this).address;
    }
}
