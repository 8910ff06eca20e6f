package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;


import java.util.List;

/**
 * A strategy that resolves points for a list of items and reports them to a com.philips.lighting.hue.customcontrols.picker.listeners.PickerListener.
 */
public interface PickerListener {
    @SuppressWarnings("rawtypes")
    void execute(List items);

    void setListener(com.philips.lighting.hue.customcontrols.picker.listeners.PickerListener listener);

    /**
     * Shared no-op instance used as a default strategy.
     */
    public static PickerListener EMPTY = new NoOpPickerListener();
}
