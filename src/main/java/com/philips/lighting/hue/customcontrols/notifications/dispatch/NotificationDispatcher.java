package com.philips.lighting.hue.customcontrols.notifications.dispatch;

import android.content.Context;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.message.NotificationMessage;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationRegistry;

public final class NotificationDispatcher {

    private boolean alwaysNotify;

    private Context context;

    /**
     * Constructor.
     *
     * @param context the context.
     * @param alwaysNotify flag passed on when the NotificationMessage is built.
     */
    public NotificationDispatcher(Context context, boolean alwaysNotify) {
        this.context = context;
        this.alwaysNotify = alwaysNotify;
    }

    /**
     * Gets the appropriate NotificationMessage to be displayed, based on the object in parameter.
     *
     * @param metadata the object.
     * @return the NotificationMessage to be displayed.
     */
    public final NotificationMessage dispatch(ObjectMetadata metadata) {
        // The builder is picked by metadata.status on every call, so metadata must not be null.
        // Each message is built with this dispatcher's alwaysNotify flag.
        return NotificationRegistry.getInstance(context).getNotification(metadata.status).build(metadata, alwaysNotify);
    }
}
