/*
 * Wraps a picker item together with a group snapshot. The constructor copies the wrapped item's
 * tone, item, layout and mapper, but item and color properties are still read live from the
 * wrapped item. The snapshot supplies the group name, checks children against its names, and gives
 * this item's position among those names.
 */
package com.philips.lighting.hue.customcontrols.picker.items;

import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.pojos.HueItem;

import java.util.List;

public final class WrappedItem extends PickerItem
{
    private PickerItem source;

    private GroupSnapshot snapshot;

    public WrappedItem(final PickerItem item, final GroupSnapshot snap)
    {
        source = item;
        snapshot = snap;

        super.setToneMode(source.getToneMode());
        super.setItem(source.getItem());
        super.setItemState(source.getItemState());
        super.setMapper(source.getMapper());
    }

    @Override
    public HueItem getItem()
    {
        return source.getItem();
    }

    @Override
    public ColorPickerProperties getColorProperties()
    {
        return source.getColorProperties();
    }

    public String getGroupName()
    {
        return snapshot.name;
    }

    /**
     * Returns true for an empty list, and false as soon as any name is missing from the snapshot.
     */
    public boolean matchesChildren(final List<? extends PickerItem> source)
    {
        for (final PickerItem target : source)
        {
            if (!snapshot.names.contains(target.getName()))
            {
                return false;
            }
        }
        return true;
    }

    public int getIndex()
    {
        // Gives -1 when the wrapped item's name is not in the snapshot. If a name appears twice,
        // the first match wins.
        return snapshot.names.indexOf(source.getName());
    }

    public PickerItem getSource()
    {
        return source;
    }

    @Override
    public int hashCode()
    {
        return source.hashCode();
    }

    @Override
    public boolean equals(final Object object)
    {
        // Two wrappers are equal when their wrapped items are. Any other object is compared with
        // the wrapped item directly.
        if (object instanceof WrappedItem)
        {
            return source.equals(((WrappedItem) object).source);
        }
        return source.equals(object);
    }
}
