package com.philips.lighting.a.b;

import com.philips.lighting.hue.common.pojos.ResourceStatus;
import com.philips.lighting.model.rule.Rule;

import java.util.List;

/**
 * A bridge rule under its short accessor names: r() its name, b() its conditions; a(status) sets
 * its status. Every model Rule is one.
 */
public interface a_2 extends com.philips.lighting.a.e {
    default List b() {
        return ((Rule) this).conditions;
    }

    default void a(ResourceStatus status) {
        ((Rule) this).status = status;
    }
}
