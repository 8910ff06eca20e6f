package com.philips.lighting.hue.customcontrols.picker.listeners;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.customcontrols.picker.grouping.PickerDispatcher;
import com.philips.lighting.hue.customcontrols.picker.grouping.PickerUpdate;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.callbacks.BrightnessSeekBarUpdater;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;
import com.philips.lighting.hue.customcontrols.picker.listener.ActionListener;
import com.philips.lighting.hue.customcontrols.picker.listener.StateListener;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.ContentsMode;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ChangeType;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ContentPresenter;
import com.philips.lighting.hue.helpers.ViewClickableToggler;

import java.util.Collections;

/**
 * Forwards picker callbacks to the listener, and first updates brightness focus, groups, the
 * anchor item and the contents where a callback needs it. Assign, clear and remove update state
 * only and are not forwarded.
 */
public final class ColorPickerEventRouter implements ActionListener, StateListener {

    private PickerDispatcher itemStore = new PickerDispatcher();

    private PickerUpdate groupStore = new PickerUpdate();

    private StateListener listener = StateListener.NO_OP;

    private final BrightnessSeekBarUpdater focusNotifier;

    private ViewClickableToggler bridge;

    private ColorPickerView pickerView;

    private SlidingContentsModel contentsModel;

    private ContentPresenter contents;

    /**
     * Routes the picker calls to the listener and synchronises the model and contents where necessary
     * 
     * @param model the model to be used
     * @param bridge the bridge to handle the disable of the clickable
     * @param view the pickerview to be used
     * @param updater sending out partial updates for the focused item
     * @param contents the contents presenter
     */
    public ColorPickerEventRouter(
    
    SlidingContentsModel model, ViewClickableToggler bridge, ColorPickerView view, BrightnessSeekBarUpdater updater, ContentPresenter contents) {
        this.contentsModel = model;
        this.bridge = bridge;
        this.pickerView = view;

        this.focusNotifier = updater;
        this.contents = contents;

    }

    @Override
    public final void onAttach(HueItem item) {
        refreshFocus();
        listener.onAttach(item);
    }

    @Override
    public final void onFocusChanged(HueItem item, boolean controlsShown) {
        refreshFocus();
        listener.onFocusChanged(item, controlsShown);
    }

    @Override
    public final void onStart(HueItem item) {
        listener.onStart(item);
    }

    /**
     * Every view but the picker is disabled while the item is held. onCancel undoes this and
     * clears the anchor.
     */
    @Override
    public final void onStop(HueItem item) {
        bridge.disableAllExcept(pickerView);
        listener.onStop(item);
        contentsModel.setAnchorItem(item);
    }

    @Override
    public final void onCancel(HueItem item) {
        bridge.enableAll();
        listener.onCancel(item);
        contentsModel.setAnchorItem((HueItem) null);
    }

    @Override
    public final void onPlacement(HueItem item, Placement placement, boolean repeatable) {
        groupStore.enabled = repeatable;
        groupStore.target = placement;
        groupStore.reuse = pickerView.getCapturedHueItem() != null;
        groupStore.item = item;
        // ctMode is true when the mode is not LIGHTS_CONTROLLING. active keeps its default, true,
        // so a placement is sent to the light in every mode, the lights screen's too.
        groupStore.ctMode = isLightsControlling();
        // For a group, each member light is dispatched first with the forceUpdate flag as it
        // stands, then the group itself with forceUpdate false. The flag is then set back to true,
        // so later member dispatches see true.
        if (item instanceof LightGroup) {
            for (Light referencedItem : ((LightGroup) item).getLights()) {
                groupStore.item = referencedItem;
                itemStore.dispatch(groupStore);
            }
            groupStore.forceUpdate = false;
            groupStore.item = item;
            itemStore.dispatch(groupStore);
            groupStore.forceUpdate = true;
        } else {
            groupStore.item = item;
            itemStore.dispatch(groupStore);
        }
        refreshFocus();
        // Only unpinned placements mark the item as updating in the contents.
        if (placement.pinned == false) {
            contents.update(Collections.singletonList(item), ChangeType.UPDATING);
        }
        listener.onPlacement(item, placement, repeatable);
    }

    /**
     * The item argument is ignored, and only the picker is marked as updating.
     */
    @Override
    public final void onAssign(HueItem item, HueItem picker) {
        refreshGroups();
        markUpdating(picker);
    }

    @Override
    public final void onAssignIndexed(HueItem item, HueItem picker, int exclude) {
        // Index calls are handled like flagged calls with preserved set to true. The index itself
        // is unused.
        onAssignFlagged(item, picker, exclude, true);
    }

    @Override
    public final void onAssignFlagged(HueItem item, HueItem picker, int exclude, boolean preserved) {
        refreshGroups();
        markUpdating(picker);
    }

    @Override
    public final void onClear(HueItem picker) {
        refreshGroups();
    }

    @Override
    public final void onRemove(HueItem picker) {
        refreshGroups();
    }

    /**
     * Sets a custom listener to be called after refreshing
     * 
     * @param listener the listener to be used, null resets it to the no-op listener
     */
    public final void setListener(StateListener listener) {
        this.listener = listener == null ? StateListener.NO_OP : listener;
    }

    /**
     * Returns true when the model is not in LIGHTS_CONTROLLING mode.
     */
    private boolean isLightsControlling() {
        return !ContentsMode.LIGHTS_CONTROLLING.equals(contentsModel.mode);
    }

    private void refreshFocus() {
        focusNotifier.updateBrightness(pickerView.getFocusedHueItem());
    }

    private void refreshGroups() {
        contentsModel.setGroups(pickerView.getGroups());
    }

    private void markUpdating(HueItem item) {
        contents.update(Collections.singletonList(item), ChangeType.UPDATING);
    }
}
