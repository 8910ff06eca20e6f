package com.philips.lighting.hue.adapters;

import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.SelectionListener;

import java.util.List;

/**
 * Controlled contents selection changed by user in adapter and forces adapter to resync its views
 * @see SelectionListener 
 */
final class ContentsDataListener implements SelectionListener {

    private final LampListAdapter adapter;

    /**
     * Creates handler of changes associated to selected adapter 
     * 
     * @param adapter which will be synchronized
     */
    ContentsDataListener(final LampListAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public final void onSelectionChanged(final List<Light> clicked, final boolean cancelEditing) {
        // The clicked lights and the cancel flag are ignored. Any selection change rereads grouped
        // lights and redraws every row.
        adapter.notifyDataSetChanged();
    }
    
}
