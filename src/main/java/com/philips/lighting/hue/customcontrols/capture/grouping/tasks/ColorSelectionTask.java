/*
 * Handles a single light: with postOnUi set it calls animateToPoint and passes it a
 * SingleColorRunnable; otherwise complete runs that runnable directly.
 */
package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;

public final class ColorSelectionTask extends AsyncPickerTask {
    public ColorSelectionTask(ColorPickerView pickerView, boolean postOnUi) {
        super(pickerView, postOnUi);
    }
    
    @Override
    protected final Runnable createRunnable() {
        return new SingleColorRunnable(this);
    }
    
    @Override
    protected final void applyDirect() {
        // result must already hold a LightPoint here; complete stores it before calling
        // applyDirect.
        pickerView.animateToPoint(((LightPoint) result).light, ((LightPoint) result).point, createRunnable());
    }
}
