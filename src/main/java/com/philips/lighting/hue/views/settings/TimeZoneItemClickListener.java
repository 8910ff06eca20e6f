/*
 * On a list tap, marks the tapped time zone as selected in the view's adapter, redraws the list,
 * hides the soft keyboard and then notifies the view's selectionListener.
 */
package com.philips.lighting.hue.views.settings;

import android.view.View;
import android.widget.AdapterView;

final class TimeZoneItemClickListener implements AdapterView.OnItemClickListener
{
    final SettingsTimeZoneView timeZoneView;
    
    TimeZoneItemClickListener(final SettingsTimeZoneView timeZoneView)
    {
        this.timeZoneView = timeZoneView;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id)
    {
        final String timeZone = (String)this.timeZoneView.adapter.getItem(position);
        this.timeZoneView.adapter.setSelectedValue(timeZone);
        // Invalidation forces the list to redraw with the new selected value.
        this.timeZoneView.adapter.notifyDataSetInvalidated();
        this.timeZoneView.inputMethodManager.hideSoftInputFromWindow(this.timeZoneView.getWindowToken(), 0);
        this.timeZoneView.selectionListener.execute();
    }
}
