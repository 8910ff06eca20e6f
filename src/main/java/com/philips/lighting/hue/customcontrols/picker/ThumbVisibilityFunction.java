/*
 * A Transformer that decides whether a PickerItem's thumb is shown by asking the view's
 * pickerHelper whether the item's mapped point hits that item.
 */
package com.philips.lighting.hue.customcontrols.picker;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

public final class ThumbVisibilityFunction
    implements Transformer
{

    public ThumbVisibilityFunction(ColorPickerView colorpickerview)
    {
        view = colorpickerview;
    }

    @Override
    public final Object transform(Object obj)
    {
        // The input must be a PickerItem; the result is returned as a boxed Boolean.
        return isVisible((PickerItem)obj);
    }

    public final Boolean isVisible(PickerItem pickeritem)
    {
        return view.pickerHelper.hitsItem(pickeritem.getMappedPoint(), pickeritem);
    }

    final ColorPickerView view;
}
