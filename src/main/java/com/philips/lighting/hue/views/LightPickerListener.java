/*
 * Reacts to color-picker item events for the device editor. Attaching an item pushes its
 * brightness to the editor's seek bar. Placing an item sends an update through itemUpdater. Start,
 * focus change, stop and cancel do nothing.
 */
package com.philips.lighting.hue.views;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.picker.callbacks.BrightnessSeekBarUpdater;
import com.philips.lighting.hue.customcontrols.picker.listener.StateListener;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;

final class LightPickerListener implements StateListener {
    final EditDeviceView editDeviceView;

    LightPickerListener(EditDeviceView view) {
        this.editDeviceView = view;
    }

    @Override
    public final void onStart(HueItem item) {
    }

    @Override
    public final void onAttach(HueItem item) {
        // A new updater is built per attach and bound to the editor's current brightnessSeekBar.
        new BrightnessSeekBarUpdater(this.editDeviceView.brightnessSeekBar).updateBrightness(item);
    }

    @Override
    public final void onFocusChanged(HueItem item, boolean hasFocus) {
    }

    @Override
    public final void onPlacement(HueItem item, Placement placement, boolean animate) {
        // The shared updateRequest is filled and marked for update before itemUpdater applies it. The
        // mapper is always colorChangeListener, and animate is ignored.
        this.editDeviceView.updateRequest.item = item;
        // updateRequest is a single object owned by the editor and reused for every placement, so
        // each call overwrites the previous item and target. It is not safe to hold onto between
        // calls.
        this.editDeviceView.updateRequest.target = placement;
        // forceUpdate is set on every placement, so itemUpdater cannot skip the request.
        this.editDeviceView.updateRequest.forceUpdate = true;
        this.editDeviceView.updateRequest.mapper = this.editDeviceView.colorChangeListener;
        this.editDeviceView.itemUpdater.update(this.editDeviceView.updateRequest);
    }

    @Override
    public final void onStop(HueItem item) {
    }

    @Override
    public final void onCancel(HueItem item) {
    }
}
