package com.philips.lighting.hue.adapters;

import android.widget.CompoundButton;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.model.DeviceEntry;

/**
 * Stores the new state on the option and logs an on/off analytics event whose name depends on
 * option.type.
 */
final class ShakeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ConfigOptionAdapter adapter;
    final DeviceEntry option;

    ShakeToggleListener(ConfigOptionAdapter adapter, DeviceEntry option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public final void onCheckedChanged(CompoundButton toggle, boolean newState) {
        option.enabled = newState;

        // Analytics
        AppAnalytics.getInstance();
        
        AppAnalytics.logSingleParamEvent(ConfigOptionAdapter.getAnalyticsEventName(option),
                "action", AppAnalytics.toOnOff(newState));
    }
}
