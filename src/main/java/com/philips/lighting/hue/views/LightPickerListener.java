package com.philips.lighting.hue.views;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.picker.callbacks.BrightnessSeekBarUpdater;
import com.philips.lighting.hue.customcontrols.picker.listener.StateListener;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;

/**
 * Only attach and placement do work. Start, focus, stop and cancel are ignored.
 */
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
        // When an item attaches, the brightness seek bar is set from that item.
        new BrightnessSeekBarUpdater(this.editDeviceView.brightnessSeekBar).updateBrightness(item);
    }

    @Override
    public final void onFocusChanged(HueItem item, boolean hasFocus) {
    }

    @Override
    public final void onPlacement(HueItem item, Placement placement, boolean animate) {
        // The shared xyOptions is filled and marked updated before rgbOptions applies it. The
        // listener is always colorChangeListener, and animate is ignored.
        this.editDeviceView.xyOptions.item = item;
        this.editDeviceView.xyOptions.placement = placement;
        this.editDeviceView.xyOptions.updated = true;
        this.editDeviceView.xyOptions.listener = this.editDeviceView.colorChangeListener;
        this.editDeviceView.rgbOptions.apply(this.editDeviceView.xyOptions);
    }

    @Override
    public final void onStop(HueItem item) {
    }

    @Override
    public final void onCancel(HueItem item) {
    }
}
