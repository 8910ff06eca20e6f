/*
 * Runnable that reports every picker's placement when an animation ends.
 */
package com.philips.lighting.hue.customcontrols.picker;

final class PickerRefreshTask implements Runnable {
    final ColorPickerView view;

    PickerRefreshTask(ColorPickerView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.applyPickerColors();
    }
}
