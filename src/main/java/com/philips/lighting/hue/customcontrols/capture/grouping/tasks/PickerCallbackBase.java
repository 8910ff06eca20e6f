package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;


/**
 * Holds the capture listener for picker strategies. It starts as com.philips.lighting.hue.customcontrols.picker.listeners.PickerListener.NONE and
 * setListener ignores null.
 */
public abstract class PickerCallbackBase implements PickerListener {
    
    protected com.philips.lighting.hue.customcontrols.picker.listeners.PickerListener listener = com.philips.lighting.hue.customcontrols.picker.listeners.PickerListener.NONE;
    
    @Override
    public final void setListener(com.philips.lighting.hue.customcontrols.picker.listeners.PickerListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }
}
