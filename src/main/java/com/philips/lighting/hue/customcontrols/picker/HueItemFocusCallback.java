/*
 * Adapter that turns a transform call into selecting the picker of the given item in the view. It
 * always returns null.
 */
package com.philips.lighting.hue.customcontrols.picker;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.HueItem;

public final class HueItemFocusCallback implements Transformer {
    final ColorPickerView view;

    public HueItemFocusCallback(ColorPickerView view) {
        this.view = view;
    }

    @Override
    public final Object transform(Object source) {
        // The source must be an item, because it is cast before it is selected.
        return focusHueItem((HueItem) source);
    }

    public final Void focusHueItem(HueItem item) {
        view.selectPicker(item);
        return null;
    }
}
