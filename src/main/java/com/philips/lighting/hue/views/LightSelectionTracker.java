/*
 * Collects the items captured during one picker gesture. On commit it passes them as one batch to
 * the editor's ctChangeListener; on cancel it drops them.
 */
package com.philips.lighting.hue.views;

import android.graphics.Point;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.picker.grouping.ChangeListener;
import com.philips.lighting.hue.customcontrols.picker.listeners.PickerListener;

import java.util.LinkedList;
import java.util.List;

final class LightSelectionTracker implements PickerListener {
    final EditDeviceView editDeviceView;
    /**
     * Items captured since the last commit or cancel, in capture order. Duplicates are kept.
     */
    private List selectedLights;

    LightSelectionTracker(EditDeviceView view) {
        this.editDeviceView = view;
        this.selectedLights = new LinkedList();
    }

    @Override
    public final void onItemCaptured(HueItem item, Point point) {
        this.selectedLights.add(item);
    }

    @Override
    public final void onCommit() {
        ChangeListener changeListener = this.editDeviceView.ctChangeListener;
        // A copy is passed so that the clear below does not empty the list the listener received.
        LinkedList items = new LinkedList(this.selectedLights);
        changeListener.onChanged(items);
        this.selectedLights.clear();
    }

    @Override
    public final void onCancel() {
        // Cancel discards the batch without notifying anyone.
        this.selectedLights.clear();
    }
}
