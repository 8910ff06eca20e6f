package com.philips.lighting.hue.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches a weekday row's name text and check box, plus the adapter that created it.
 */
final class DayViewHolder
{
    final DayOfWeekAdapter adapter;
    TextView nameText;
    CheckBox checkBox;

    DayViewHolder(DayOfWeekAdapter adapter)
    {
        this.adapter = adapter;
    }
}
