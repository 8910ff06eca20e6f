/*
 * A section title row for the alarms list that carries only its text. Every other accessor returns
 * null, false or a fixed value. View type 0 tells it apart from event rows (1), and its sort group
 * 1 differs from own events (0) and other apps' events (2).
 */
package com.philips.lighting.hue.views.alarms;

import android.text.Spannable;

import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.schedule.EventType;

public final class HeaderEventItem implements EventItem {
    
    private final String title;
    
    public HeaderEventItem(String title) {
        this.title = title;
    }
    
    @Override
    public final String getTitle() {
        return title;
    }
    
    @Override
    public final Spannable getDetails() {
        return null;
    }
    
    @Override
    public final Spannable getDescription() {
        return null;
    }
    
    @Override
    public final EventType getType() {
        return null;
    }
    
    @Override
    public final boolean isEnabled() {
        return false;
    }
    
    @Override
    public final BridgeEvent getEvent() {
        return null;
    }
    
    @Override
    public final int getSortGroup() {
        return 1;
    }
    
    @Override
    public final int getViewType() {
        return 0;
    }
    
}
