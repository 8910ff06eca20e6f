/*
 * Queues each captured item as a LightPoint and hands the whole queue to a ListColorTask in one
 * call on commit. Cancel drops the queue without reaching the task.
 */
package com.philips.lighting.hue.customcontrols.picker.listeners;

import android.graphics.Point;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.capture.grouping.tasks.LightPoint;
import com.philips.lighting.hue.customcontrols.capture.grouping.tasks.ListColorTask;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;

import java.util.LinkedList;
import java.util.List;

public final class BatchingGroupListener implements GroupPickerListener {

    /**
     * Items captured since the last commit or cancel, in capture order. Duplicate captures are
     * kept.
     */
    private List<LightPoint> pending = new LinkedList<LightPoint>();

    private ListColorTask recorder;

    /**
     *  Collects the captured items and submits them together on commit
     * @param pickerView view
     * @param implicitGroup whether the captured items form an implicit group
     */
    public BatchingGroupListener(ColorPickerView pickerView, boolean implicitGroup) {
        this.recorder = new ListColorTask(pickerView, implicitGroup);
    }

    @Override
    public final void addListener(PickerListener listener) {
        recorder.setListener(listener);
    }

    @Override
    public final void onCancel() {
        pending.clear();
    }

    @Override
    public final void onCommit() {
        // A copy is passed, so clearing the queue on the next line does not empty the list the
        // task received.
        recorder.complete(new LinkedList<LightPoint>(pending));
        pending.clear();
    }

    @Override
    public final void onItemCaptured(HueItem item, Point position) {
        pending.add(new LightPoint(item, position));
    }
}
