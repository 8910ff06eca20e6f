/*
 * Forwards a list row tap to the list's ConfigOptionAdapter, which runs the option action for that
 * row and view.
 */
package com.philips.lighting.hue.views.settings;

import android.view.View;
import android.widget.AdapterView;

import com.philips.lighting.hue.adapters.ConfigOptionAdapter;

final class AdapterItemClickListener implements AdapterView.OnItemClickListener {
    final MyAppSettingsView owner;

    AdapterItemClickListener(final MyAppSettingsView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapter, final View parentView, final int position, final long id) {
        // Any other adapter type fails this cast with a ClassCastException.
        final ConfigOptionAdapter adapterForItem = (ConfigOptionAdapter)adapter.getAdapter();
        adapterForItem.handleOptionAction(parentView, position);
    }
}
