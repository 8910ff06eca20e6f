/*
 * Listener for group pickers that runs the inherited colour and image-swap steps, then attaches
 * every child item of a colour group. Items that are not ColorGroupItem fall through to the
 * debug-logging path instead, and the root item is skipped entirely.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes.wheel.listeners;

import android.util.Log;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.picker.items.ColorGroupItem;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.shapes.BitmapPickerView;
import com.philips.lighting.hue.customcontrols.picker.shapes.ShapeGroup;
import com.philips.lighting.hue.customcontrols.picker.shapes.DrawableView;

public class GroupPickerListener extends ToneSwitchListener {
    /**
     * Set once from the class's simple name.
     */
    private static final String TAG;

    static {
        TAG = GroupPickerListener.class.getSimpleName();
    }

    public GroupPickerListener(ShapeGroup container, BitmapPickerView primaryImage,
            BitmapPickerView secondaryImage, DrawableView view) {
        super(container, primaryImage, secondaryImage, view);
    }

    @Override
    public final void update(PickerItem item) {
        super.update(item);
        if (!item.equals(PickerItem.ROOT_ITEM)) {
            if (item instanceof ColorGroupItem) {
                for (PickerItem child : ((ColorGroupItem) item).getChildItems()) {
                    child.attach();
                }
                // Returning here keeps group items out of the debug-logging path below.
                return;
            }
            String str2 = "Picker must be of GroupPicker type. " + Log.getStackTraceString(new RuntimeException());
            ViewUtils.logDebug();
        }
    }
}
