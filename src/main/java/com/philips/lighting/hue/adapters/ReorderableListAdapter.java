package com.philips.lighting.hue.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.philips.lighting.hue.common.collections.ListUtils;
import com.philips.lighting.hue.views.dragsort.DragSortListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base class for simple {@link android.widget.ListAdapter adapters} that support reordering via drag & drop.
 */
public abstract class ReorderableListAdapter extends BaseAdapter implements
        DragSortListener
{
    public final Context context;

    private LayoutInflater inflater;

    /**
     * Copy-on-write lets callers iterate while items are moved, at the cost of copying the array
     * on every change.
     */
    public CopyOnWriteArrayList items = new CopyOnWriteArrayList();

    /**
     * Constructs a ReorderableListAdapter instance.
     * 
     * @param context The context this adapter is to be created from.
     */
    public ReorderableListAdapter(final Context context)
    {
        this.context = context;
    }

    /**
     * Returns a {@link LayoutInflater} that uses the adapter context as source. Created lazily when first called.
     * 
     * @return The layout inflater instance for this adapter.
     */
    protected final LayoutInflater getInflater()
    {
        if (this.inflater == null)
        {
            // Obtained from the adapter's context on first call and then cached.
            this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        return this.inflater;
    }

    @Override
    public void moveItem(final int from, final int to)
    {
        // Views refresh only when ListUtils reports that a move actually happened.
        if (ListUtils.moveItem(this.items, from, to))
        {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(final int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(final int position)
    {
        // Since no two items will ever have the same position, this will effectively behave like the item's ID.
        return position;
    }

    /**
     * Replaces the items being present in this adapter with those of the supplied {@link java.util.List list}.
     * 
     * @param items The new items.
     */
    public void setItems(final List items)
    {
        // Copies the supplied list, so later changes to the caller's list are not seen. This does
        // not notify observers.
        this.items = new CopyOnWriteArrayList(items);
    }

    /**
     * Gets the current items present in this adapter. This list can be safely iterated over, even while items are being
     * moved or removed.
     * 
     * @return The current items. Notably, this list is backed by a copy-on-write array.
     */
    public final List getItems()
    {
        // Returns the live list, not a copy. setItems swaps in a new list, so a reference held
        // from before it goes stale.
        return this.items;
    }
}
