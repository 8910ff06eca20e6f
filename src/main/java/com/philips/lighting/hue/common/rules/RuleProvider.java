/*
 * Defines the source of DeviceBundle rules that SensorRuleProgrammer sends to the bridge. EMPTY
 * always returns no rules.
 */
package com.philips.lighting.hue.common.rules;

import com.philips.lighting.hue.views.devices.DeviceBundle;

import java.util.List;

public interface RuleProvider {
    public final static RuleProvider EMPTY = new EmptyRuleProvider();

    List<DeviceBundle> getRules();

}
