/*
 * Applies one resolved LightPoint. It updates the light's color state for the picker area at its
 * point, with only the color flag set, then reports the capture and a commit to the owning task's
 * listener.
 */
package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import com.philips.lighting.hue.customcontrols.picker.callbacks.ColorPickerStateUpdater;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;

import java.util.HashMap;
import java.util.Map;

final class SingleColorRunnable implements Runnable {
    final ColorSelectionTask owner;

    SingleColorRunnable(ColorSelectionTask colorSelectionTask) {
        this.owner = colorSelectionTask;
    }

    @Override
    public final void run() {
        Map<String, Boolean> updates = new HashMap<>();

        updates.put("color", true);

        // owner.result must be a LightPoint; complete sets it before this runnable runs.
        Placement area = owner.pickerView.getPickerAreaAt(((LightPoint) owner.result).point);
        new ColorPickerStateUpdater(((LightPoint) owner.result).light, false, updates).apply(area);
        // apply to listener
        owner.listener.onItemCaptured(((LightPoint) owner.result).light, ((LightPoint) owner.result).point);
        owner.listener.onCommit();
    }
}
