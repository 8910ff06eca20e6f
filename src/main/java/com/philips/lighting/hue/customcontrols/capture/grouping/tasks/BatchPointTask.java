/*
 * Resolves the points for a whole list on the calling thread and reports them to the listener. The
 * listener gets one onCancel first, then one onItemCaptured per item in list order, then one
 * onCommit, even when the list is empty.
 */
package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import android.graphics.Point;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;

import java.util.List;

public final class BatchPointTask extends PickerCallbackBase {
    private PointResolver finder;

    public BatchPointTask(ColorPickerView pickerView, boolean forceCt) {
        finder = new PointResolver(pickerView, forceCt);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final void execute(List lights) {

        listener.onCancel();
        // Every element is cast to HueItem, so any other element type throws ClassCastException
        // partway through the list.
        for (HueItem light : (List<HueItem>) lights) {
            // returns current light's point, or PickerItem.NO_POSITION if invalid
            Point point = finder.findPoint(light);
            listener.onItemCaptured(light, point);
        }
        listener.onCommit();
    }
}
