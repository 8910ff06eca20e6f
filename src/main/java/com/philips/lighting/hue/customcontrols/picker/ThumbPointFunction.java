/*
 * A Transformer that maps a PickerItem to the point where its thumb is drawn: the item's mapped
 * point, snapped by the view's pickerHelper relative to that same item.
 */
package com.philips.lighting.hue.customcontrols.picker;

import android.graphics.Point;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

public final class ThumbPointFunction
    implements Transformer
{

    public ThumbPointFunction(ColorPickerView colorpickerview)
    {
        view = colorpickerview;
    }

    @Override
    public final Object transform(Object obj)
    {
        // The input must be a PickerItem; any other type throws ClassCastException.
        return getThumbPoint((PickerItem)obj);
    }

    public final Point getThumbPoint(PickerItem pickeritem)
    {
        return view.pickerHelper.snapTo(pickeritem.getMappedPoint(), pickeritem);
    }

    final ColorPickerView view;
}
