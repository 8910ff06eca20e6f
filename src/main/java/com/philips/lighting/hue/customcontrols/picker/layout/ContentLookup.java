/*
 * Transformer that maps a PickerItem to the Placement that PickerPositioner computes for the
 * item's mapped point. Any other input type makes the cast throw ClassCastException.
 */
package com.philips.lighting.hue.customcontrols.picker.layout;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

final class ContentLookup
    implements Transformer
{

    ContentLookup(PickerPositioner controller)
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
