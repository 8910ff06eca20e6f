/*
 * Forwards the strategy's events for a ColorPickerController: commits and captured items go to the
 * controller's group handler, while cancels bypass the handler and go straight to the controller's
 * own listener.
 */
package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import android.graphics.Point;

import com.philips.lighting.hue.common.pojos.HueItem;

final class ControllerCallback implements com.philips.lighting.hue.customcontrols.picker.listeners.PickerListener {
    final ColorPickerController owner;

    ControllerCallback(ColorPickerController colorPickerController) {
        this.owner = colorPickerController;
    }

    @Override
    public final void onCommit() {
        owner.handler.onCommit();
    }

    @Override
    public final void onItemCaptured(HueItem item, Point point) {
        owner.handler.onItemCaptured(item, point);
    }

    @Override
    public final void onCancel() {
        owner.listener.onCancel();
    }
}
