/*
 * Moves several picker items to new points and then applies their colors. Given a List of
 * LightPoint as result, applyDirect builds one AnimationRequest per light, from the picker item's
 * current mapped point to the light's new point, in list order. It hands these requests to the
 * view together with a ListColorRunnable.
 */
package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.animation.AnimationRequest;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

import java.util.LinkedList;
import java.util.List;

public final class ListColorTask extends AsyncPickerTask {

    public ListColorTask(ColorPickerView pickerView, boolean postOnUi) {
        super(pickerView, postOnUi);
    }
    
    @Override
    protected final Runnable createRunnable() {
        return new ListColorRunnable(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void applyDirect() {
        ColorPickerView pickerTarget = pickerView;
        List<LightPoint> lightList = (List<LightPoint>) result;
        List<AnimationRequest> requests = new LinkedList<>();
        for (LightPoint light : lightList) {
            // Picker items are looked up by the light's display name, not by the light object.
            PickerItem item = pickerView.getPicker(ColorUtils.getDisplayName(light.light));
            requests.add(new AnimationRequest(item, item.getMappedPoint(), light.point));
        }
        // This is the same runnable that complete runs directly when postOnUi is false.
        pickerTarget.executeAfterValues(requests, createRunnable());
    }
}
