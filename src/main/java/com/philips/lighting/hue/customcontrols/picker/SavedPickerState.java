/*
 * Holds one area view and its padding, so that getCache can restore the padding after drawing.
 */
package com.philips.lighting.hue.customcontrols.picker;

import com.philips.lighting.hue.customcontrols.picker.shapes.PickerView;

final class SavedPickerState {
    final ColorPickerView view;
    PickerView picker;
    /**
     * Four values, passed back to setPadding in the same order.
     */
    int[] padding;

    private SavedPickerState(ColorPickerView view) {
        this.view = view;
    }

    SavedPickerState(ColorPickerView colorPickerView, byte b) {
        this(colorPickerView);
    }
}
