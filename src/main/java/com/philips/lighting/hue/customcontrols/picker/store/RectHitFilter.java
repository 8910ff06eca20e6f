/*
 * A predicate for ItemStore hit tests: an AreaSelection passes when its bitmap rect contains the
 * point and the chained predicate also accepts it. The chained predicate is tested only after the
 * rect test passes.
 */
package com.philips.lighting.hue.customcontrols.picker.store;

import android.graphics.Rect;

import com.philips.lighting.hue.common.collections.Predicate;
import com.philips.lighting.hue.customcontrols.picker.areas.AreaSelection;

final class RectHitFilter extends Predicate
{
    final ItemStore outer;
    final int x;
    final int y;
    final Predicate filter;

    RectHitFilter(ItemStore itemstore, int x, int y, Predicate predicate)
    {
        super();
        outer = itemstore;
        this.x = x;
        this.y = y;
        this.filter = predicate;
    }

    @Override
    public final boolean test(Object obj)
    {
        AreaSelection item = (AreaSelection)obj;
        Rect rect = item.getBitmapView().getDimensions().getRect();
        
        // Points on the right or bottom edge count as inside the rect
        int targetX = rect.right != x ? x : x - 1;
        int targetY = rect.bottom != y ? y : y - 1;
        
        boolean result = rect.contains(targetX, targetY);
        
        if (result)
        {
            result = filter.test(item);
        }
        return result;
    }
}
