/*
 * Listener whose update does nothing for any item; PickerListener.DEFAULT holds its only instance
 * here.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes.wheel.listeners;

import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

final class NoOpPickerListener implements PickerListener {
    NoOpPickerListener() {
    }

    @Override
    public final void update(PickerItem item) {
    }
}
