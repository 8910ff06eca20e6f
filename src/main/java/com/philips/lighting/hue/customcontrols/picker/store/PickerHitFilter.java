/*
 * Decides whether a picker item is hit at a point within an area selection. For the DEFAULT area
 * the item's rect only has to contain the point. For any other area the item's mapped point must
 * also lie inside the area's bitmap rect, so only items anchored in that area count.
 */
package com.philips.lighting.hue.customcontrols.picker.store;

import android.graphics.Point;
import android.graphics.Rect;

import com.philips.lighting.hue.common.collections.Predicate;
import com.philips.lighting.hue.customcontrols.picker.areas.AreaSelection;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

final class PickerHitFilter extends Predicate
{
    final PickerManager outer;
    final AreaSelection area;
    final int x;
    final int y;

    PickerHitFilter(PickerManager manager, AreaSelection item, int x, int y)
    {
        super();
        outer = manager;
        area = item;
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean test(Object obj)
    {
        PickerItem item = (PickerItem)obj;
        Rect itemRect = item.getItemState().getDimensions().getRect();
        boolean intersection = false;
        if (area.equals(AreaSelection.DEFAULT))
        {
            intersection = itemRect.contains(x, y);
        }
        else
        {
            Rect areaRect = area.getBitmapView().getDimensions().getRect();
            Point itemAnchor = item.getMappedPoint();
            // Both tests use Rect.contains, which excludes the right and bottom edges.
            intersection = (itemRect.contains(x, y) && areaRect.contains(itemAnchor.x, itemAnchor.y));
        }

        return intersection;
    }
}
