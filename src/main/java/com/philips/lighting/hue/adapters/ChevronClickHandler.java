package com.philips.lighting.hue.adapters;

import com.philips.lighting.hue.views.LampNameBrightnessSeekbarView;

/**
 * Handles chevron click
 * @see ChevronClickListener 
 */
final class ChevronClickHandler implements ChevronClickListener {

    private final LampListAdapter adapter;

    private final LampNameBrightnessSeekbarView view;
    
    /**
     * Creates new handler chevron click on item in lists represented by associated adapter
     * 
     * @param adapter associated lists adapter 
     * @param view associated view
     */
    ChevronClickHandler(final LampListAdapter adapter, final LampNameBrightnessSeekbarView view) {
       this.adapter = adapter;
       this.view = view;
    }

    /**
     * Notifies all change item lsitners about chevron click
     */
    @Override
    public final void onChevronClick() {
        // Passes the row view, not a light, to every registered listener. The list is read live
        // from the adapter.
        for (LampChangeListener listener : adapter.listeners) { 
            listener.onValueChanged(view);
        }
    }
}
