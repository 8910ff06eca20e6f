/*
 * Caches a row's child views so recycled rows skip findViewById; only the title is set for
 * headers, and the other fields exist only in event rows.
 */
package com.philips.lighting.hue.views.alarms;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

final class EventViewHolder
{
    public TextView description;
    public TextView details;
    public View deleteButton;
    public ImageView icon;
    public CompoundButton toggle;
    public TextView title;
    final EventListAdapter owner;

    EventViewHolder(final EventListAdapter owner) {
        this.owner = owner;
    }
}
