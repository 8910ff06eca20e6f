/*
 * Extends the colour listener to label the view with the item's name, choosing the text colour by
 * tone.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes.wheel.listeners;

import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.shapes.DrawableView;
import com.philips.lighting.hue.customcontrols.picker.labels.TextLabel;

public final class ColorViewListener extends BasePickerListener {
    protected TextLabel colorView;

    public ColorViewListener(TextLabel colorView, DrawableView view) {
        super(view);
        this.colorView = colorView;
    }

    @Override
    public final void update(PickerItem item) {
        // The base update runs first so acceptsTone reads the colour just set for this item.
        super.update(item);
        if (!item.equals(PickerItem.ROOT_ITEM)) {
            this.colorView.setText(item.getName());
            // Uses the first colour when acceptsTone is true, otherwise the same black used for
            // switched-off lights.
            this.colorView.setTextColor(acceptsTone(item.getToneMode()) ? -1 : -16777216);
        }
    }
}
