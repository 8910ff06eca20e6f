/*
 * Forwards commits and captured items from the controller's group handler to the controller's own
 * listener. onCancel does nothing here, because cancels reach that listener through
 * ControllerCallback.
 */
package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import android.graphics.Point;

import com.philips.lighting.hue.common.pojos.HueItem;

final class ViewCallback implements com.philips.lighting.hue.customcontrols.picker.listeners.PickerListener {
    final ColorPickerController owner;

    ViewCallback(ColorPickerController colorPickerController) {
        this.owner = colorPickerController;
    }

    @Override
    public final void onCommit() {
        owner.listener.onCommit();
    }

    @Override
    public final void onItemCaptured(HueItem item, Point point) {
        owner.listener.onItemCaptured(item, point);
    }

    @Override
    public final void onCancel() {
    }
}
