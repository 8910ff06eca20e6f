/*
 * Group picker listener whose every method does nothing. GroupPickerListener.NONE holds an
 * instance, so callers can use it in place of null.
 */
package com.philips.lighting.hue.customcontrols.picker.listeners;

import android.graphics.Point;

import com.philips.lighting.hue.common.pojos.HueItem;

final class BlankGroupPickerListener implements GroupPickerListener {

    @Override
    public final void addListener(PickerListener listener) {}

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onCommit() {

    }

    @Override
    public final void onItemCaptured(HueItem item, Point position) {}
}
