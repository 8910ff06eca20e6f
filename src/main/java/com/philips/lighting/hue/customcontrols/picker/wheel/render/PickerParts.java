/*
 * Bundles the views of one ring picker so PickerBuilder can shift them and place its drawers in
 * one pass. The builder fills the fields directly after construction.
 */
package com.philips.lighting.hue.customcontrols.picker.wheel.render;

import com.philips.lighting.hue.customcontrols.picker.shapes.BitmapPickerView;
import com.philips.lighting.hue.customcontrols.picker.labels.PaddedShape;
import com.philips.lighting.hue.customcontrols.picker.wheel.PickerLayout;

final class PickerParts
{
    PickerLayout layout;
    BitmapPickerView ringImage;
    BitmapPickerView mainImage;
    BitmapPickerView groupIcon;
    BitmapPickerView groupIconBlack;
    PaddedShape colorWheel;

    // will be initialized only in group pickers
    PickerLayout[] drawers;

    PickerParts(PickerBuilder anOwner)
    {
        owner = anOwner;
    }

    private final PickerBuilder owner;

}
