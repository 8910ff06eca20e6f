/*
 * Offers one row per ZoneSize constant, labelled through SettingsLabels, with a checkmark on the
 * row whose position equals the selected index. The selection is an index into ZoneSize.values()
 * that starts at -1 for none. getItem goes through ZoneSize.nearestTo, while getView and
 * getSelected index ZoneSize.values() directly.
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
import com.philips.lighting.hue.scene.SettingsLabels;
import com.philips.lighting.hue.scene.settings.ZoneSize;

public final class CheckmarkOptionAdapter extends BaseAdapter
{
    private final Context context;
    private int selected;

    public CheckmarkOptionAdapter(Context context1)
    {
        // -1 matches no row, so no checkmark shows until setSelected is called; getSelected throws
        // ArrayIndexOutOfBoundsException while it is still -1.
        selected = -1;
        context = context1;
    }

    @Override
    public final int getCount()
    {
        return ZoneSize.values().length;
    }

    @Override
    public final Object getItem(int i)
    {
        return ZoneSize.nearestTo(i);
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
        if(view == null)
        {
            view1 = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.checkmark_option_list_item, null);
            TypefaceHelper.applyBookFont(view1);
        } else
        {
            view1 = view;
        }
        String s = SettingsLabels.getZoneSizeLabel(ZoneSize.values()[i], context.getResources());
        ((TextView)view1.findViewById(R.id.title)).setText(s);
        int j;
        View view2;
        // Unselected rows use 4 (View.INVISIBLE), which keeps the checkmark's space so titles stay
        // aligned.
        if(i == selected)
            j = 0;
        else
            j = 4;
        view2 = view1.findViewById(R.id.checkmark);
        view2.setVisibility(j);
        return view1;
    }

    /**
     * Only stores the index; notifyDataSetChanged must follow for the checkmark to be redrawn.
     */
    public final void setSelected(int i)
    {
        selected = i;
    }

    public final ZoneSize getSelected()
    {
        return ZoneSize.values()[selected];
    }
}
