/*
 * Picker listener that ignores captures and cancels. Only onCommit can be overridden, so
 * subclasses can react to commits alone.
 */
package com.philips.lighting.hue.customcontrols.picker.listeners;

import android.graphics.Point;

import com.philips.lighting.hue.common.pojos.HueItem;

public class NullPickerListener implements PickerListener {

    @Override
    public final void onItemCaptured(HueItem item, Point position) {}

    @Override
    public final void onCancel() {}

    /**
     * Does nothing by default, subclasses may override
     */
    @Override
    public void onCommit() {}
}
