/*
 * Applies a list of resolved points to the picker. For each LightPoint in the owning task's
 * result, it updates the light's color state for the area at that point and reports the capture.
 * One onCommit follows the loop.
 */
package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import com.philips.lighting.hue.customcontrols.picker.callbacks.ColorPickerStateUpdater;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ListColorRunnable implements Runnable {

    final ListColorTask owner;

    ListColorRunnable(ListColorTask target) {
        this.owner = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        Map<String, Boolean> updates = new HashMap<>();
        
        // The update map passed to each ColorPickerStateUpdater has only the color flag set.
        updates.put("color", true);
        // owner.result must be a List of LightPoint; any other element type fails with
        // ClassCastException.
        for (LightPoint item : (List<LightPoint>) owner.result) {
            Placement area = owner.pickerView.getPickerAreaAt(item.point);
            new ColorPickerStateUpdater(item.light, false, updates).apply(area);
            // apply to listener
            owner.listener.onItemCaptured(item.light, item.point);
        }
        owner.listener.onCommit();
    }
}
