/*
 * Mapper for a group's child item. It ignores the color input and returns the child's current
 * layout position, so attaching keeps the child where its layout slot already puts it.
 */
package com.philips.lighting.hue.customcontrols.picker.items;

//*
//* Begin Custom Mapper
//*

final class GroupChildMapper implements ItemMapper
{
    private final ColorGroupItem group;
    private final PickerItem item;

    GroupChildMapper(final ColorGroupItem parent, final PickerItem child)
    {
        group = parent;
        item = child;
    }

    @Override
    public final Object transform(final Object object)
    {
        return item.getItemState().getAbsolutePosition();
    }
}
