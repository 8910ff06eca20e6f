/*
 * Shows the no-lights-found notification, which is non-cancelable and always applicable through
 * its base class. It offers auto search and then manual search. Only the manual action carries a
 * Callable, LampDiscoveryCallable, which checks for an active bridge. Both click listeners
 * dispatch the captured data after starting their search.
 */
package com.philips.lighting.hue.customcontrols.notifications.lampsearch;

import android.content.Context;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.action.NotificationAction;

import java.util.List;

/**
 * Notification about the necessity to search for new lights
 */
public final class LampSearchNotification extends LampSearchBaseNotification {

    /**
     * Initializes the notification for searching lights
     *
     * @param context needed for strings
     */
    public LampSearchNotification(final Context context) {
        super(context);
    }

    @Override
    protected final String getTitle() {
        return getString(R.string.TXT_SideBar_Message_NoLamps_Caption);
    }

    @Override
    protected final String getMessage() {
        return getString(R.string.TXT_NoLightsFound);
    }

    @Override
    protected final List<NotificationAction> getActions(final ObjectMetadata data) {
        return listOf(new NotificationAction(getString(R.string.TXT_Settings_MyLights_SearchTypes_AutoSearch), new AutoSearchClickListener(this, data)),
                new NotificationAction(getString(R.string.TXT_Settings_MyLights_SearchTypes_ManualSearch), new ManualSearchClickListener(this, data), new LampDiscoveryCallable(this)));
    }
}
