/*
 * Records a group item's name and its children's names when constructed. For a group that is not
 * expandable, getChildItems gives an empty list, so names stays empty.
 */
package com.philips.lighting.hue.customcontrols.picker.items;

import java.util.LinkedList;
import java.util.List;

public final class GroupSnapshot
{
    public final String name;

    public final List<String> names = new LinkedList<String>();

    public GroupSnapshot(final ColorGroupItem group)
    {
        name = group.getName();

        for (final PickerItem child : group.getChildItems())
        {
            names.add(child.getName());
        }
    }
}
