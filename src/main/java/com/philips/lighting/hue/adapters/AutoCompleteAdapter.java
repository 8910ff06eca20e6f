package com.philips.lighting.hue.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.philips.lighting.hue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for "autocomplete" type functionality.
 */
public final class AutoCompleteAdapter extends ArrayAdapter implements Filterable
{

    private AutoCompleteFilter filter;

    /**
     * A copy of the original list to act as the source for the filter and to replace the actual list when un-filtering.
     */
    ArrayList allItems;

    /**
     * The list of items visible by the end-user in the drop down
     */
    List items;

    /**
     * Initialize an AutoCompleteAdapter
     * 
     * @param context The context to use for display
     * @param items The list of items to autocomplete from
     */
    public AutoCompleteAdapter(Context context, List items)
    {
        super(context, R.layout.input_dialog_autocomplete_dropdown, R.id.autocomplete_text, items);

        this.items = items;
        // Snapshot taken at construction so the filter always matches against the full set, even
        // after items has been replaced by a filtered list.
        this.allItems = new ArrayList(this.items);
    }

    @Override
    public final int getCount()
    {
        // Counts items, which the filter replaces, so the ArrayAdapter's own storage is not what
        // the dropdown shows.
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // Every element must be a String, or this cast throws ClassCastException.
        return (String)items.get(position);
    }

    @Override
    public final Filter getFilter()
    {
        // Created once and reused for every filtering pass.
        if (filter == null)
        {
            filter = new AutoCompleteFilter(this);
        }

        return filter;
    }
}
