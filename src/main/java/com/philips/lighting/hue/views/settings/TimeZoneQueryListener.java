/*
 * Filters the time zone list as the search text changes: each name in timezoneNames that contains
 * the query, ignoring case, is kept in its original order and given to the adapter; submitting
 * does nothing extra.
 */
package com.philips.lighting.hue.views.settings;

import android.support.v7.widget.SearchView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class TimeZoneQueryListener implements SearchView.OnQueryTextListener
{
    final SettingsTimeZoneView timeZoneView;
    
    TimeZoneQueryListener(final SettingsTimeZoneView timeZoneView)
    {
        this.timeZoneView = timeZoneView;
    }
    
    @Override
    public final boolean onQueryTextSubmit(final String query)
    {
        return true;
    }
    
    @Override
    public final boolean onQueryTextChange(final String query)
    {
        final List<String> filteredResults = new ArrayList<String>();
        final Iterator<String> names = this.timeZoneView.timezoneNames.iterator();
        while (names.hasNext())
        {
            final String name = names.next();
            // Example: query "ber" keeps "Europe/Berlin"; an empty query matches every name and
            // restores the full list.
            if (name.toLowerCase().contains(query.toLowerCase()))
            {
                filteredResults.add(name);
            }
        }
        this.timeZoneView.adapter.setItems(filteredResults);
        return true;
    }
}
