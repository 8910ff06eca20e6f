/*
 * Shows every day from Weekdays.ALL_DAYS as a row with a name and a check box, and keeps the
 * chosen days in selectedDays. Rows read their checked state from that list on each bind, so
 * toggleDay, toggle and setSelectedDays each update the list and then call notifyDataSetChanged to
 * redraw. The adapter as a whole counts as checked only when the list's size equals the number of
 * days.
 */
package com.philips.lighting.hue.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.schedule.Weekday;
import com.philips.lighting.hue.common.callback.Toggleable;
import com.philips.lighting.hue.schedule.Weekdays;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * An adapter for the Weekdays.
 */
public final class DayOfWeekAdapter extends ToggleArrayAdapter implements Toggleable
{

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The same list instance lasts for the adapter's life: setSelectedDays copies into it and
     * getSelectedDays hands it out directly.
     */
    private List selectedDays = new LinkedList();

    /**
     * Initialises a DayOfWeekAdapter
     * 
     * @param context The context to use for display
     */
    public DayOfWeekAdapter(final Context context)
    {
        super(context, Weekdays.ALL_DAYS);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final long getItemId(int position)
    {
        // Uses the Weekday enum ordinal as a stable ID for each day.
        return ((Weekday)Weekdays.ALL_DAYS.get(position)).ordinal();
    }

    @Override
    public final Object getItem(int position)
    {
        return getDay(position);
    }

    @Override
    public final int getCount()
    {
        return Weekdays.ALL_DAYS.size();
    }

    private static Weekday getDay(int position)
    {
        return (Weekday)Weekdays.ALL_DAYS.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View ret = convertView;
        DayViewHolder holder = null;
        Weekday weekDay = (Weekday)Weekdays.ALL_DAYS.get(position);

        if (ret == null)
        {
            ret = this.inflater.inflate(R.layout.day_of_week_selection_item, null);
            // If inflation gives null, holder stays null and both the label and the check state
            // are skipped.
            if (ret != null)
            {
                holder = new DayViewHolder(this);

                holder.nameText = (TextView)ret.findViewById(R.id.day_of_week_name);
                holder.checkBox = (CheckBox)ret.findViewById(R.id.day_of_week_selection);

                TypefaceHelper.applyBookFont(holder.nameText);

                ret.setTag(holder);
            }
        }
        else
        {
            holder = (DayViewHolder)ret.getTag();
        }

        if (holder != null)
        {
            holder.nameText.setText(weekDay.getLocalizedName(this.context));
        }

        // Checked state comes from selectedDays, not the recycled check box, so a reused row does
        // not keep a previous day's state.
        setItemChecked(ret, (this.selectedDays != null) && (this.selectedDays.contains(weekDay)));

        return ret;
    }

    /**
     * Sets both the check box and the row's selected state so the row styling follows the check.
     */
    private static void setItemChecked(View view, boolean checked)
    {
        if (view != null)
        {
            DayViewHolder holder = (DayViewHolder)view.getTag();
            holder.checkBox.setChecked(checked);
            view.setSelected(checked);
        }
    }

    @Override
    public final void toggle()
    {
        List daysToSet;
        // Example: with every day selected, toggle clears the list; with fewer, say three, it
        // selects them all.
        if (this.isChecked())
        {
            daysToSet = Collections.emptyList();
        }
        else
        {
            daysToSet = Weekdays.ALL_DAYS;
        }
        setSelectedDays(daysToSet);
    }

    @Override
    public final boolean isChecked()
    {
        return selectedDays.size() == Weekdays.ALL_DAYS.size();
    }

    /**
     * Sets the selected days.
     * 
     * @param days new selected days.
     */
    public final void setSelectedDays(List days)
    {
        // A null list is ignored and leaves the current selection unchanged.
        if (days != null)
        {
            this.selectedDays.clear();
            this.selectedDays.addAll(days);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Gets the selected days.
     * 
     * @return selectedDays The currently selected days.
     */
    public final List getSelectedDays()
    {
        return this.selectedDays;
    }

    /**
     * Toggle the Weekday checked or unchecked
     * 
     * @param view The check box view
     * @param position The position of the day in the list
     */
    public final void toggleDay(View view, int position)
    {
        if (view != null)
        {
            DayViewHolder holder = (DayViewHolder)view.getTag();
            // The check box's current state decides the direction: checked removes the day,
            // unchecked adds it.
            boolean isChecked = holder.checkBox.isChecked();
            setItemChecked(view, !isChecked);

            if (isChecked)
            {
                this.selectedDays.remove(getDay(position));
            }
            else
            {
                this.selectedDays.add(getDay(position));
            }
            this.notifyDataSetChanged();

        }

    }

}
