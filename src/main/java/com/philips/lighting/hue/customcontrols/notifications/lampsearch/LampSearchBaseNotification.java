package com.philips.lighting.hue.customcontrols.notifications.lampsearch;

import android.content.Context;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;

/**
 * {@link NotificationBuilder} base for the light search notifications, which are not cancelable and always applicable.
 */
public abstract class LampSearchBaseNotification extends NotificationBuilder {

    /**
     * Initializes the light search notification
     *
     * @param context needed for strings
     */
    public LampSearchBaseNotification(final Context context) {
        // Subclasses inherit both rules below; because those methods are final, they cannot be
        // changed.
        super(context);
    }

    @Override
    protected final boolean isCancelable() {
        // Light search notifications can never be cancelled by the user.
        return false;
    }

    @Override
    protected final boolean isApplicable(final ObjectMetadata data) {
        // The data is ignored, so this also holds for null data.
        return true;
    }
}
