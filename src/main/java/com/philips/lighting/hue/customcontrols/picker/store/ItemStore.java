/*
 * Keeps AreaSelection items in a single ordered list, with a copy in a per-type list for each area
 * type. Every add also runs the change callback. Hit testing goes through RectHitFilter, chained
 * with a predicate that accepts everything.
 */
package com.philips.lighting.hue.customcontrols.picker.store;

import android.content.Context;

import com.philips.lighting.hue.common.collections.AcceptAllPredicate;
import com.philips.lighting.hue.common.collections.ListUtils;
import com.philips.lighting.hue.common.collections.Predicate;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.picker.areas.AreaSelection;
import com.philips.lighting.hue.customcontrols.picker.factory.PickerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ItemStore
{
    public Runnable onChange;
    public Map itemsByType;
    public List items;
    private Context context;
    public PickerFactory colorStore;

    public ItemStore(Context context, Runnable handler)
    {
        items = new LinkedList();
        itemsByType = new HashMap();
        // The application context is kept instead of the caller's context, and it is also what the
        // factory is obtained with.
        this.context = context.getApplicationContext();
        onChange = handler;
        colorStore = PickerFactory.getInstance(this.context);
        itemsByType.put(AreaType.CT_AREA, new ArrayList());
        itemsByType.put(AreaType.COLOR_AREA, new ArrayList());
        // Only these three area types have lists, so addItem and getItemsByType work only for
        // items of one of them.
        itemsByType.put(AreaType.UNKNOWN_AREA, new ArrayList());
    }

    public final List findItemsAt(int x, int y)
    {
        Predicate chain = new AcceptAllPredicate();
        // The result holds every item whose bitmap rect contains the point, including points on
        // the right or bottom edge, and keeps list order.
        List items = ListUtils.filter(this.items, new RectHitFilter(this, x, y, chain));
        if (items.size() == 0)
        {
            // When nothing is hit, the result is the single AreaSelection.DEFAULT, so callers
            // never receive an empty list.
            items.add(AreaSelection.DEFAULT);
        }
        return items;
    }

    public final AreaSelection addItem(AreaSelection item)
    {
        items.add(item);
        ((List)itemsByType.get(item.getAreaType())).add(item);
        // The callback runs once for each item added, after both lists have been updated.
        onChange.run();
        return item;
    }

    public final List getItemsByType(AreaType type)
    {
        return (List)itemsByType.get(type);
    }
}
