/*
 * Timezone picker: a searchable list whose rows are display names made by BridgeHelper.formatName
 * from bridge timezone ids. setTimezones builds the sorted, duplicate-free list of names and a map
 * from name to id, and getSelectedTimezone turns the adapter's selected name back into an id
 * through that map. Taps and search queries go to separate listener objects built with this view,
 * and setOnItemSelectListener stores an action in a package-visible field.
 */
package com.philips.lighting.hue.views.settings;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.actions.Action;
import com.philips.lighting.hue.adapters.CheckmarkListAdapter;
import com.philips.lighting.hue.common.helpers.bridge.BridgeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * View to choose among different timezones.
 */
public class SettingsTimeZoneView extends RelativeLayout {
    /**
     * Initialized with the field declarations, before the constructor body, so both exist when
     * they are attached below.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new TimeZoneItemClickListener(this);
    private final OnQueryTextListener queryListener = new TimeZoneQueryListener(this);
    /**
     * Starts as an immutable empty list so the adapter has something to hold before setTimezones
     * replaces it with a mutable one.
     */
    List timezoneNames = Collections.emptyList();
    /**
     * Empty until setTimezones runs, so getSelectedTimezone returns null before then.
     */
    private Map displayToId = Collections.emptyMap();
    final InputMethodManager inputMethodManager;
    CheckmarkListAdapter adapter;
    private ListView listView;
    Action selectionListener = Action.NONE;

    public SettingsTimeZoneView(Context context) {
        this(context, null);
    }

    public SettingsTimeZoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsTimeZoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.settings_time_zone_layout, this);
        // The adapter starts with the empty list; setTimezones later hands it the real names
        // through setItems.
        adapter = new CheckmarkListAdapter(getContext(), timezoneNames);
        listView = (ListView) findViewById(R.id.timezones);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        
        SearchView searchView = (SearchView) findViewById(R.id.search);
        searchView.setOnQueryTextListener(queryListener);
        
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public String getSelectedTimezone() {
        String selectedName = adapter.getSelectedValue();
        // Returns null when nothing is selected or the selected name is not a key of the map built
        // by setTimezones.
        return (String) displayToId.get(selectedName);
    }

    public void setTimezones(List timeZones) {
        // A null argument leaves the current names, map and selection unchanged.
        if (timeZones != null) {
            timezoneNames = new ArrayList(timeZones.size());
            displayToId = new HashMap(timeZones.size());
            for (Iterator iterator = timeZones.iterator(); iterator.hasNext();) {
                String id = (String) iterator.next();
                TimeZone zone = TimeZone.getTimeZone(id);
                // TimeZone.getTimeZone falls back to GMT for ids it does not recognize, so a
                // result of GMT is kept only when the id was literally "GMT". Example:
                // "Europe/Amsterdam" resolves to itself and is kept, while an unrecognized id
                // resolves to GMT and is skipped.
                if (!zone.getID().equals("GMT") || id.equals("GMT")) {
                    String name = BridgeHelper.formatName(id);
                    // Two ids with the same formatted name overwrite each other, so that name maps
                    // to the later id.
                    displayToId.put(name, id);
                    timezoneNames.add(name);
                }
            }

            // Remove duplicate names before they are displayed in the view.
            LinkedHashSet zonesWithoutDuplicatesLinkedHashSet = new LinkedHashSet(timezoneNames);
            // The LinkedHashSet keeps one copy of each name; order does not matter here because
            // the list is sorted next.
            timezoneNames.clear();
            timezoneNames.addAll(zonesWithoutDuplicatesLinkedHashSet);

            Collections.sort(timezoneNames);
            adapter.setItems(timezoneNames);
            // Scrolls the list to the index the adapter reports for its selected value once the
            // new items are in place.
            listView.setSelection(adapter.indexOfSelected());
        }
    }

    /**
     * Selects a timezone. The given name is formatted the same way as the names displayed in the list.
     * 
     * @param timezone
     *            Timezone name
     */
    public void setSelectedTimeZone(String timezone) {
        // Formatted with the same helper as setTimezones, so the name matches the strings shown in
        // the list.
        String name = BridgeHelper.formatName(timezone);
        adapter.setSelectedValue(name);
        // Marks the list's data invalid so its rows are redrawn with the checkmark on the new
        // selection.
        adapter.notifyDataSetInvalidated();
    }

    public void setOnItemSelectListener(Action onItemSelectListener) {
        this.selectionListener = onItemSelectListener;
    }
}
