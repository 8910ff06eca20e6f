/*
 * Receives the commit of a ColorPickerController started by ColorPickerPanel.syncItems. It
 * regroups the pickers with a PickerGrouper over the contents and shows the current item's
 * brightness, and does nothing once the panel's picker is cleared.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import com.philips.lighting.hue.customcontrols.picker.grouping.PickerGrouper;
import com.philips.lighting.hue.customcontrols.picker.listeners.NullPickerListener;

final class PickerRefreshCallback extends NullPickerListener {
    final ColorPickerPanel fragment;

    PickerRefreshCallback(ColorPickerPanel colorPickerPanel) {
        fragment = colorPickerPanel;
    }
    
    @Override
    public final void onCommit() {
        if (fragment.colorPicker != null) {
            new PickerGrouper(fragment.contents, fragment.colorPicker).run();
            fragment.brightnessController.updateBrightness(fragment.contents.getCurrentItem());
        }
    }
}
