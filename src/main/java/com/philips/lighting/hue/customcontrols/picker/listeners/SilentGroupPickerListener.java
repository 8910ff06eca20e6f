/*
 * Group picker listener that does nothing on any call. PickerListener.NONE holds an instance, so
 * that constant is also a GroupPickerListener.
 */
package com.philips.lighting.hue.customcontrols.picker.listeners;

import android.graphics.Point;

import com.philips.lighting.hue.common.pojos.HueItem;

final class SilentGroupPickerListener implements GroupPickerListener {

    @Override
    public final void onItemCaptured(HueItem item, Point position) {}

    @Override
    public final void onCancel() {}

    @Override
    public final void onCommit() {}

    @Override
    public final void addListener(PickerListener listener) {}

}
