/*
 * Applies a batch of changed picker items to the editor's color picker and redraws it once.
 */
package com.philips.lighting.hue.views;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.picker.grouping.ChangeListener;

import java.util.List;

final class LightsUpdateListener implements ChangeListener {
    final EditDeviceView editDeviceView;

    LightsUpdateListener(EditDeviceView view) {
        this.editDeviceView = view;
    }

    @Override
    public final void onChanged(List pickerItems) {
        // Changes that arrive before the picker exists or is populated are dropped, not queued.
        if (this.editDeviceView.colorPickerView != null && this.editDeviceView.colorPickerView.isPopulated()) {
            for (HueItem item : (List<HueItem>) pickerItems) {
                this.editDeviceView.colorPickerView.applyHueItem(item);
            }
            // One invalidate after all items, not one per item.
            this.editDeviceView.colorPickerView.invalidate();
        }
    }
}
