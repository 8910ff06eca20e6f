/*
 * A predicate that accepts only items that are ColorGroupItem instances; DragSnapHandler uses it
 * to find groups under the pointer.
 */
package com.philips.lighting.hue.customcontrols.picker.layout;

import com.philips.lighting.hue.common.collections.Predicate;
import com.philips.lighting.hue.customcontrols.picker.items.ColorGroupItem;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

final class SnapItemFilter extends Predicate
{
    final DragSnapHandler outer;

    SnapItemFilter(DragSnapHandler dragsnaphandler)
    {
        super();
        outer = dragsnaphandler;
    }

    @Override
    public final boolean test(Object obj)
    {
        // A null element passes the cast and fails instanceof, so it is rejected.
        return (PickerItem)obj instanceof ColorGroupItem;
    }
}
