package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import com.philips.lighting.hue.customcontrols.picker.listeners.BatchingGroupListener;
import com.philips.lighting.hue.customcontrols.picker.listeners.CapturedItemsGroupListener;
import com.philips.lighting.hue.customcontrols.picker.listeners.GroupPickerListener;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;

import java.util.List;

/**
 * Connects a point strategy to a group handler. Strategy events reach the handler through
 * ControllerCallback, and the handler reports back to this listener through ViewCallback.
 */
public final class ColorPickerController extends PickerCallbackBase {
    private PickerListener strategy = PickerListener.EMPTY;
    GroupPickerListener handler = GroupPickerListener.NONE;

    /**
     * @param animate true to resolve the points one at a time in the background, false to resolve them all at once
     */
    public ColorPickerController(ColorPickerView pickerView, boolean animate, boolean useSingle, boolean ct, boolean forceCtMode) {
        strategy = animate ? new SequentialPointTask(pickerView, forceCtMode) : new BatchPointTask(pickerView, forceCtMode);
        handler = useSingle ? new BatchingGroupListener(pickerView, ct) : new CapturedItemsGroupListener(pickerView, ct);
    }

    public ColorPickerController(ColorPickerView pickerView, boolean animate, boolean ct) {
        // Uses the BatchingGroupListener handler and does not force CT mode.
        this(pickerView, animate, true, ct, false);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final void execute(List items) {
        // hook up handler with strategy and back to view
        strategy.setListener(new ControllerCallback(this));
        handler.addListener(new ViewCallback(this));
        strategy.execute(items);
    }
}
