/*
 * Transformer that turns a PickerItem into the Placement that PickerPositioner reports for the
 * item's mapped point. A non-PickerItem input throws ClassCastException at the cast.
 */
package com.philips.lighting.hue.customcontrols.picker.layout;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

final class ResultMapper
    implements Transformer
{

    ResultMapper(PickerPositioner controller)
    {
        this.controller = controller;
    }

    @Override
    public final Object transform(Object obj)
    {
        obj = (PickerItem)obj;
        return controller.placementAt(((PickerItem) (obj)).getMappedPoint());
    }

    final PickerPositioner controller;
}
