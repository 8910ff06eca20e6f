/*
 * Filters the adapter's strings on a background pass and swaps the visible list on publish.
 * performFiltering reads the adapter's full copy, allItems, and returns either case-insensitive
 * substring matches or a full copy when the constraint is empty; publishResults then replaces the
 * adapter's items and notifies it.
 */
package com.philips.lighting.hue.adapters;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter for "autocomplete" type functionality.
 */
final class AutoCompleteFilter extends Filter
{
    final AutoCompleteAdapter adapter;
    private final Object lock = new Object();
    
    
    AutoCompleteFilter(AutoCompleteAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected final FilterResults performFiltering(CharSequence constraint)
    {
        FilterResults filterResults = new FilterResults();

        // Rebuilds the full copy from the visible list if it is null, so filtering always has a
        // source.
        if (adapter.allItems == null)
        {
            synchronized (lock)
            {
                adapter.allItems = new ArrayList(adapter.items);
            }
        }

        // Example: typing "LIV" becomes "liv" and keeps "Living room" but drops "Kitchen"; a match
        // may sit anywhere in the string.
        if (constraint != null && constraint.length() != 0)
        {
            String filterString = constraint.toString().toLowerCase();

            List allItems = adapter.allItems;
            int count = allItems.size();

            List filteredItems = new ArrayList(count);

            String filterableString;

            for (int i = 0; i < count; i++)
            {
                filterableString = (String)allItems.get(i);
                if (filterableString.toLowerCase().contains(filterString))
                {
                    filteredItems.add(filterableString);
                }
            }

            filterResults.values = filteredItems;
            filterResults.count = filteredItems.size();
        }
        else
        {
            // A null or empty constraint returns a fresh copy of every item, which restores the
            // unfiltered list.
            synchronized (lock)
            {
                ArrayList list = new ArrayList(adapter.allItems);
                filterResults.values = list;
                filterResults.count = list.size();
            }
        }
        return filterResults;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results)
    {
        if (results.values != null)
        {
            adapter.items = (ArrayList)results.values;
        }
        else
        {
            adapter.items = new ArrayList();
        }

        // Zero results invalidate the data set instead of signalling a change.
        if (results.count > 0)
        {
            adapter.notifyDataSetChanged();
        }
        else
        {
            adapter.notifyDataSetInvalidated();
        }
    }
}
