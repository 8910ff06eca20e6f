/*
 * Callbacks for capturing items at screen positions and for cancelling or committing. NONE does
 * nothing on every call.
 */
package com.philips.lighting.hue.customcontrols.picker.listeners;

import android.graphics.Point;

import com.philips.lighting.hue.common.pojos.HueItem;

public interface PickerListener {

    void onItemCaptured(HueItem item, Point position);

    void onCancel();

    void onCommit();

    static final PickerListener NONE = new SilentGroupPickerListener();

}
