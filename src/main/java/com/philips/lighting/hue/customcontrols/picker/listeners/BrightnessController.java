/*
 * Reacts to brightness changes on the picker's focused item. A user change updates clickability
 * through the toggler, may log analytics and, for a group, passes the new brightness with the
 * group's lights to the BrightnessScaler. Any other change to a group re-records its lights in the
 * scaler. onAttach records the attached group's lights, and a focus change records an empty list.
 * Every change ends by handing the control's state to ItemSelectionUpdater for the focused item.
 */
package com.philips.lighting.hue.customcontrols.picker.listeners;

import com.philips.lighting.hue.listeners.BrightnessChangedListener;
import com.philips.lighting.hue.listeners.BrightnessControl;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.helpers.BrightnessScaler;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.callbacks.ItemSelectionUpdater;
import com.philips.lighting.hue.customcontrols.picker.callbacks.ViewVisibilityHandler;
import com.philips.lighting.hue.customcontrols.picker.listener.AbstractStateListener;
import com.philips.lighting.hue.helpers.ViewClickableToggler;

import java.util.Collections;
import java.util.HashMap;

public final class BrightnessController extends AbstractStateListener implements BrightnessChangedListener {

    private ViewClickableToggler bridge;

    private ColorPickerView pickerView;

    /**
     * Shared by the callbacks: syncGroupItems and onFocusChanged record lights into it, and user
     * changes on a group call applyBrightness on it.
     */
    private BrightnessScaler tracker = new BrightnessScaler();

    /**
     * @param bridge delegate to synchronise disabling of the clickable
     * @param pickerView the picker view holding the focused item
     */
    public BrightnessController(ViewClickableToggler bridge, ColorPickerView pickerView) {
        this.bridge = bridge;
        this.pickerView = pickerView;
    }

    @Override
    public final void onBrightnessChanged(BrightnessControl control, boolean fadingIn, boolean byUser, boolean shouldTrackChanges) {
        HueItem item = pickerView.getFocusedHueItem();

        // Only user-made changes touch clickability and analytics; other changes go straight to
        // the group handling below.
        if (byUser) {
            ViewVisibilityHandler lampBrightness = new ViewVisibilityHandler(bridge, control);

            lampBrightness.update(Boolean.valueOf(fadingIn));

            if (shouldTrackChanges) {
                HashMap trackingData = new HashMap<>();

                if (item instanceof Light) {
                    trackingData.put("lamp", AppAnalytics.getModelDisplayName(((Light) item).getModelId()));
                    trackingData.put("newBrightness", AppAnalytics.toBrightnessPercent(control.getBrightness()));
                    AppAnalytics.getInstance();
                    AppAnalytics.logEvent("Edit_BrightnessChanged", trackingData);
                } else if (item instanceof LightGroup) {
                    // One event is logged per member light; before each call the map is
                    // overwritten with that light's model name and the same brightness percent.
                    for (Light light : ((LightGroup) item).getLights()) {
                        trackingData.put("lamp", AppAnalytics.getModelDisplayName(light.getModelId()));
                        trackingData.put("newBrightness", AppAnalytics.toBrightnessPercent(control.getBrightness()));
                        AppAnalytics.getInstance();
                        AppAnalytics.logEvent("Edit_BrightnessChanged", trackingData);
                    }
                }
            }
        }
        // A user change on a group applies the new brightness to its member lights through the
        // scaler; a non-user change to a group re-records its lights instead.
        if (byUser && item instanceof LightGroup) {
            LightGroup group = (LightGroup) item;
            tracker.applyBrightness(group.getLights(), control.getBrightness());
        } else if (item instanceof LightGroup) {
            syncGroupItems(item);
        }

        ItemSelectionUpdater.updateItem(control, fadingIn, byUser, item, pickerView);
    }

    @Override
    public final void onAttach(HueItem item) {
        syncGroupItems(item);
    }

    @Override
    public final void onFocusChanged(HueItem item, boolean controlsShown) {
        // Focus moved, so the scaler is given an empty list rather than the previous group's
        // lights.
        tracker.recordBrightnesses(Collections.<Light> emptyList());
    }

    private void syncGroupItems(HueItem item) {
        if (item instanceof LightGroup) {
            LightGroup group = (LightGroup) item;
            tracker.recordBrightnesses(group.getLights());
        }
    }

}
