/*
 * Shared root entry that a missed hit test returns. Its view is its own layout, the same result
 * the base getView gives.
 */
package com.philips.lighting.hue.customcontrols.picker.items;

import com.philips.lighting.hue.customcontrols.picker.shapes.PickerView;

final class RootItem extends PickerItem
{
    @Override
    public final PickerView getView()
    {
        return super.getItemState();
    }
}
