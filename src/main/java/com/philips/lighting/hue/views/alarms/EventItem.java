/*
 * Rows that EventListAdapter shows, either a section header (view type 0) or an event row (view
 * type 1) with its text, status and sort keys.
 */
package com.philips.lighting.hue.views.alarms;

import android.text.Spannable;

import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.schedule.EventType;

public interface EventItem
{
    BridgeEvent getEvent();

    Spannable getDescription();

    Spannable getDetails();

    int getSortGroup();

    String getTitle();

    EventType getType();

    int getViewType();

    boolean isEnabled();
}
