package com.philips.lighting.hue.customcontrols.notifications.dispatch;

import android.content.Context;

public final class DispatcherHolder {

    /**
     * The NotificationDispatcher, created with alwaysNotify set.
     */
    public NotificationDispatcher dispatcher;

    /**
     * Constructor.
     * 
     * @param context the context.
     */
    public DispatcherHolder(Context context) {
        // Every dispatcher made through this holder builds messages with alwaysNotify set to true.
        dispatcher = new NotificationDispatcher(context, true);
    }
}
