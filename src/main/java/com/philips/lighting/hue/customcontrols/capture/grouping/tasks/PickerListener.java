package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import com.philips.lighting.hue.customcontrols.capture.listeners.CaptureListener;

import java.util.List;

/**
 * A strategy that resolves points for a list of items and reports them to a CaptureListener.
 */
public interface PickerListener {
    @SuppressWarnings("rawtypes")
    void execute(List items);

    void setListener(CaptureListener listener);

    /**
     * Shared no-op instance used as a default strategy.
     */
    public static PickerListener EMPTY = new NoOpPickerListener();
}
