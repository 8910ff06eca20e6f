package com.philips.lighting.hue.adapters;

import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

/**
 * Handles disabled item click action
 * @see DisabledClickListener
 * @see LampListAdapter
 */
final class DisabledItemClickHandler implements DisabledClickListener {

    private final LampListAdapter adapter;

    /**
     * Creates new handler of disabled item click for list represented by associated adapter
     * 
     * @param adapter associated adapter
     */
    DisabledItemClickHandler(final LampListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @SuppressWarnings("synthetic-access")
    @Override
    public final void onDisabledItemClick() {
        // Shows the same notification for every disabled row, without looking at which row was
        // clicked.
        NotificationFacade.show(NotificationType.FB_CANNOT_USE_LAMPS_IN_LIGHT_RECIPE);
    }

}
