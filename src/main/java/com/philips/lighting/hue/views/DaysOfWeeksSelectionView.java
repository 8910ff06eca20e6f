/*
 * Lists the days of the week for selection, with all selection state kept in a DayOfWeekAdapter.
 * Row clicks toggle a day, and the Toggleable methods and the selected-days getter all forward to
 * that adapter. The adapter is created on the first setSelectedDaysOfWeek call, so that call must
 * come before the others.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.adapters.DayOfWeekAdapter;
import com.philips.lighting.hue.common.callback.Action;
import com.philips.lighting.hue.common.callback.Toggleable;

import java.util.List;

public class DaysOfWeeksSelectionView extends RelativeLayout implements AdapterView.OnItemClickListener, Toggleable
{
    private Context context;
    private ListView daysListView;
    private DayOfWeekAdapter daysAdapter;

    public DaysOfWeeksSelectionView(Context c)
    {
        this(c, null);
    }
    
    /**
     * defStyle is not passed on, so this behaves like the two-argument constructor.
     */
    public DaysOfWeeksSelectionView(Context c, AttributeSet attrs, int defStyle)
    {
        this(c, attrs);
    }

    public DaysOfWeeksSelectionView(Context c, AttributeSet attrs)
    {
        super(c, attrs);
        this.context = c;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.days_of_week_selection_layout, this);
        
        daysListView = (ListView) findViewById(R.id.days_of_week_list);
        
        daysListView.setOnItemClickListener(this);
    }
    
    @Override
    public final void toggle()
    {
        daysAdapter.toggle();        
    }
    
    @Override
    public final boolean isChecked()
    {
        return daysAdapter.isChecked();
    }
    
    @Override
    public void setOnToggledListener(Action action)
    {
        daysAdapter.setOnToggledListener(action);
    }
    
    public void setSelectedDaysOfWeek(List selectedDays)
    {
        // Later calls reuse the same adapter and only replace its selected days.
        if (daysAdapter == null)
        {
            daysAdapter = new DayOfWeekAdapter(context);
            daysListView.setAdapter(daysAdapter);
        }

        daysAdapter.setSelectedDays(selectedDays);
    }
    
    public List getSelectedDaysOfWeek()
    {
        return daysAdapter.getSelectedDays();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Toggles the day at the clicked position and passes the row view along to the adapter.
        daysAdapter.toggleDay(view, position);
    }
}
