package com.philips.lighting.hue.customcontrols.picker.listeners;

import android.graphics.Point;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.capture.grouping.tasks.ColorSelectionTask;
import com.philips.lighting.hue.customcontrols.capture.grouping.tasks.LightPoint;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;

/**
 * Each captured item goes to the task immediately as a LightPoint. Commit and cancel do nothing,
 * so points already passed on are not withdrawn.
 */
public final class CapturedItemsGroupListener implements GroupPickerListener {

    ColorSelectionTask recorder;

    /**
     * Passes each captured item on to the task as a LightPoint
     * @param pickerView the view the items are captured in
     * @param implicitGroup whether the captured items form an implicit group
     */
    public CapturedItemsGroupListener(ColorPickerView pickerView, boolean implicitGroup) {
        this.recorder = new ColorSelectionTask(pickerView, implicitGroup);
    }

    @Override
    public final void addListener(PickerListener listener) {
        recorder.setListener(listener);
    }

    @Override
    public final void onCancel() {}

    @Override
    public final void onCommit() {}

    @Override
    public final void onItemCaptured(HueItem item, Point position) {
        recorder.complete(new LightPoint(item, position));
    }
}
