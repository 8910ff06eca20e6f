/*
 * Immutable record of the item the colour drag handler is holding. When that item is a
 * ColorGroupItem, it also keeps the group as target, marked editable, plus whether the group has
 * exactly one child. NONE, built from ROOT_ITEM, stands for no hold.
 */
package com.philips.lighting.hue.customcontrols.picker.layout;

import com.philips.lighting.hue.customcontrols.picker.items.ColorGroupItem;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

final class SelectionState
{

    public static final SelectionState NONE = new SelectionState(PickerItem.ROOT_ITEM);
    public final PickerItem item;
    final ColorGroupItem target;
    public final boolean editable;
    public final boolean singleStep;

    SelectionState(PickerItem pickeritem, byte byte0)
    {
        this(pickeritem);
    }

    private SelectionState(PickerItem pickeritem)
    {
        item = pickeritem;
        if(pickeritem instanceof ColorGroupItem)
        {
            target = (ColorGroupItem)pickeritem;
            editable = true;
            boolean flag;
            // singleStep is true only for exactly one child, e.g. one child gives true and two
            // give false.
            if(target.getChildCount() == 1)
                flag = true;
            else
                flag = false;
            singleStep = flag;
        } else
        {
            editable = false;
            singleStep = false;
            // A non-group item leaves target null, so callers check editable before using target.
            target = null;
        }
    }
}
