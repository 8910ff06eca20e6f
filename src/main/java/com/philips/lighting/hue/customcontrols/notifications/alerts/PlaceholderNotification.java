package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.content.Context;

import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;

/**
 * {@link NotificationBuilder} which represents a notification placeholder.
 */
public final class PlaceholderNotification extends NotificationBuilder {
    /**
     * Initializes the placeholder notification
     *
     * @param context needed for strings
     */
    public PlaceholderNotification(final Context context) {
        // No overrides: every title, message and applicability rule comes from
        // NotificationBuilder.
        super(context);
    }
}
