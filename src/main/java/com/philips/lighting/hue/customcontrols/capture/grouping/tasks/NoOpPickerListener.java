/*
 * A strategy that does nothing: execute ignores the items and setListener discards the listener.
 * PickerListener.EMPTY uses it.
 */
package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;


import java.util.List;

final class NoOpPickerListener implements PickerListener {
    @Override
    public final void execute(List items) {
    }

    @Override
    public final void setListener(com.philips.lighting.hue.customcontrols.picker.listeners.PickerListener listener) {
    }
}
