/*
 * Relays mode changes from the sliding contents model to its panel. Only the exact message
 * "controlMode" re-applies the control mode; any other message, including null, is ignored.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import com.philips.lighting.hue.common.callback.StringListener;

final class ControlModeListener implements StringListener {
    final ColorPickerPanel fragment;

    ControlModeListener(ColorPickerPanel colorPickerPanel) {
        fragment = colorPickerPanel;
    }
    
    @Override
    public final void onMessage(String message) {
        if ("controlMode".equals(message)) {
            fragment.applyControlMode();
        }
    }
}
