/*
 * Provides the rule source used for sensor types with no rule generator. It yields an immutable
 * empty list.
 */
package com.philips.lighting.hue.common.rules;

import com.philips.lighting.hue.views.devices.DeviceBundle;

import java.util.Collections;
import java.util.List;

final class EmptyRuleProvider implements RuleProvider {

    @Override
    public final List<DeviceBundle> getRules() {
        return Collections.emptyList();
    }

}
