/*
 * Forwards brightness changes to ItemSelectionUpdater together with the editor's lights and color
 * picker, so the picker items follow the brightness control.
 */
package com.philips.lighting.hue.views;

import com.philips.lighting.hue.listeners.BrightnessChangedListener;
import com.philips.lighting.hue.listeners.BrightnessControl;
import com.philips.lighting.hue.customcontrols.picker.callbacks.ItemSelectionUpdater;

final class ColorPickerCallback implements BrightnessChangedListener {
    final EditDeviceView editDeviceView;

    ColorPickerCallback(EditDeviceView view) {
        this.editDeviceView = view;
    }

    @Override
    public final void onBrightnessChanged(BrightnessControl brightnessControl, boolean fromUser, boolean updateColorState, boolean animate) {
        // fromUser and updateColorState are passed on, while animate is dropped.
        ItemSelectionUpdater.updateItems(brightnessControl, fromUser, updateColorState, this.editDeviceView.lights, this.editDeviceView.colorPickerView);
    }
}
