/*
 * Resolves points one light at a time on BackgroundTask.threadPoolExecutor. Each PointLoadTask's
 * callback reports its item and calls processNext, which either starts the task for the next light
 * or, once the index reaches the end of the list, sends onCommit.
 */
package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import com.philips.lighting.hue.common.tasks.BackgroundTask;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("rawtypes")
public final class SequentialPointTask extends PickerCallbackBase {
    private PointLoadTask currentTask;
    private PointResolver finder;
    private List items = new LinkedList<>();
    private int index = 0;

    public SequentialPointTask(ColorPickerView pickerView, boolean forceCt) {
        finder = new PointResolver(pickerView, forceCt);
    }

    @Override
    public final void execute(List lights) {
        // A new execute call cancels the running task and restarts from index 0; the listener gets
        // onCancel before any point.
        if (currentTask != null) {
            currentTask.cancel(false);
        }
        index = 0;
        items = lights;
        listener.onCancel();
        processNext();
    }

    final void processNext() {
        // An empty list commits at once without starting any task.
        boolean hasLightsLeft = index < items.size();
        if (hasLightsLeft) {
            HueItem light = (HueItem) items.get(index++);
            currentTask = new PointLoadTask(finder);
            currentTask.setListener(new SequentialCallback(this));
            currentTask.executeOnExecutor(BackgroundTask.threadPoolExecutor, new HueItem[]{light});
        } else {
            listener.onCommit();
        }
    }
}
