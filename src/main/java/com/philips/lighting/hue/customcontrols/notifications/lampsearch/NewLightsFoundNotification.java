package com.philips.lighting.hue.customcontrols.notifications.lampsearch;

import android.content.Context;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;

/**
 * {@link NotificationBuilder} which represents a notification about newly found lights.
 */
public final class NewLightsFoundNotification extends NotificationBuilder {

    /**
     * Creates a notification about newly found lights.
     *
     * @param context the context to read strings from
     */
    public NewLightsFoundNotification(final Context context) {
        super(context);
    }

    @Override
    protected final String getTitle() {
        return getString(R.string.TXT_SideBar_Message_NewLightsFound_Title);
    }

    @Override
    protected final String getMessage() {
        return getString(R.string.TXT_SideBar_Message_NewLightsFound);
    }

    @Override
    protected final boolean isApplicable(final ObjectMetadata data) {
        // Applicable regardless of data, including null.
        return true;
    }

    @Override
    protected final boolean isSticky() {
        // Sticky, unlike the light search notifications, which are only marked non-cancelable.
        return true;
    }
}
