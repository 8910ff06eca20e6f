/*
 * Handles a change to a single lamp. The lamp's own state is pushed to the picker first; if the
 * lamp belongs to a group, the group is then updated with the average brightness of its lights.
 * The picker then either selects the lamp or, if it is already the current item, refreshes the
 * seek bar for the focused item. Finally the anchor is set or cleared and the view redrawn.
 */
package com.philips.lighting.hue.customcontrols.picker.listeners;

import com.philips.lighting.hue.listeners.BrightnessControl;
import com.philips.lighting.hue.callbacks.EmptyCallback;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.callbacks.BrightnessSeekBarUpdater;
import com.philips.lighting.hue.customcontrols.picker.callbacks.ItemSelectionUpdater;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;
import com.philips.lighting.hue.common.utilities.ColorUtils;

import java.util.List;

public final class FocusedLightHandler extends EmptyCallback {
    private ColorPickerView pickerView;

    private SlidingContentsModel contentsModel;

    private BrightnessSeekBarUpdater focusNotifier;

    /**
     * Handles changes of a lamp, updating the picker view and its group.
     * 
     * @param pickerView instance to be used
     * @param control the details of the brightness
     * @param contentsModel the model with the contents
     */
    public FocusedLightHandler(ColorPickerView pickerView, BrightnessControl control, SlidingContentsModel contentsModel) {
        this.pickerView = pickerView;
        this.contentsModel = contentsModel;
        focusNotifier = new BrightnessSeekBarUpdater(control);
    }

    @Override
    public final void onLampChanged(Light item, BrightnessControl control, boolean isLampBrightnessShown) {
        // Passed with the user flag true, whereas the group update below passes false.
        ItemSelectionUpdater.updateItem(control, isLampBrightnessShown, true, item, pickerView);

        if (contentsModel.isInGroup(item)) {
            LightGroup group = contentsModel.getGroupOf(item);

            // The group's shown brightness comes from all of its lights, not just the one that
            // changed.
            int averageGroupBrightness = ColorUtils.averageBrightness((List) group.getLights());
            ItemSelectionUpdater.applyUpdate(control.getBrightnessSeekBarState(), averageGroupBrightness, isLampBrightnessShown, false, group,
                    pickerView);
        }
        if (!contentsModel.isCurrentItem(item)) {
            pickerView.selectPicker(item);
        } else {
            focusNotifier.updateBrightness(pickerView.getFocusedHueItem());
        }
        // The lamp stays anchored only while its brightness control is shown; otherwise the anchor
        // is cleared.
        contentsModel.setAnchorItem(isLampBrightnessShown ? item : null);
        pickerView.invalidate();
    }
}
