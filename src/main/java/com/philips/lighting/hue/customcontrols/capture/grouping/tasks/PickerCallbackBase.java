package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import com.philips.lighting.hue.customcontrols.capture.listeners.CaptureListener;

/**
 * Holds the capture listener for picker strategies. It starts as CaptureListener.NONE and
 * setListener ignores null.
 */
public abstract class PickerCallbackBase implements PickerListener {
    
    protected CaptureListener listener = CaptureListener.NONE;
    
    @Override
    public final void setListener(CaptureListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }
}
