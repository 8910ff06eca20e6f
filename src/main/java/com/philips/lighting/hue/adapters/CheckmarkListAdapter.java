/*
 * Lists string items in rows that each have a title and a checkmark, showing the checkmark only on
 * the row whose text equals the selected value. Rows are reused through a CheckmarkViewHolder
 * stored as the view's tag. setItems replaces the list and refreshes the view, but
 * setSelectedValue only stores the value, so the caller must trigger a refresh for the checkmark
 * to move.
 */
package com.philips.lighting.hue.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;

import java.util.List;

public final class CheckmarkListAdapter extends BaseAdapter
{
    private final LayoutInflater inflater;
    private List items;
    /**
     * Compared with equals against each row's string; null leaves every row unchecked.
     */
    private String selectedValue;

    public CheckmarkListAdapter(Context context, List list)
    {
        items = list;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    public final void setItems(List list)
    {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        CheckmarkViewHolder checkmarkviewholder;
        if(view == null)
        {
            view1 = inflater.inflate(R.layout.checkmark_option_list_item, null);
            TypefaceHelper.applyBookFont(view1);
            checkmarkviewholder = new CheckmarkViewHolder(CheckmarkListAdapter.this, (byte)0);
            checkmarkviewholder.label = (TextView)view1.findViewById(R.id.title);
            checkmarkviewholder.checkmark = view1.findViewById(R.id.checkmark);
            view1.setTag(checkmarkviewholder);
        } else
        {
            view1 = view;
        }
        // Items are cast to String, so the list must hold only strings.
        String s = (String)items.get(i);
        checkmarkviewholder = (CheckmarkViewHolder)view1.getTag();
        checkmarkviewholder.label.setText(s);
        // 8 is View.GONE and 0 is View.VISIBLE, so unselected rows take no space for the
        // checkmark.
        int j = 8;
        if(selectedValue != null && selectedValue.equals(s))
            j = 0;
        checkmarkviewholder.checkmark.setVisibility(j);
        return view1;
    }

    public final String getSelectedValue()
    {
        return selectedValue;
    }

    public final void setSelectedValue(String selectedValueIn)
    {
        selectedValue = selectedValueIn;
    }

    public final int indexOfSelected()
    {
        // Returns -1 when no item equals the selected value.
        return items.indexOf(selectedValue);
    }
}
