/*
 * Callback that receives each picker item update; DEFAULT ignores every update.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes.wheel.listeners;

import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

public interface PickerListener {
    PickerListener DEFAULT = new NoOpPickerListener();

    void update(PickerItem item);
}
