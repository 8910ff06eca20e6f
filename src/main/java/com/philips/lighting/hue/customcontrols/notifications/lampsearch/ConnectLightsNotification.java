/*
 * Shows the connect lights notification, which inherits a non-cancelable, always-applicable setup
 * from LampSearchBaseNotification. Its single auto search action opens the light search through
 * ConnectLightsClickListener with the captured data. Dismissal runs ConnectLightsRunnable.
 */
package com.philips.lighting.hue.customcontrols.notifications.lampsearch;

import android.content.Context;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.action.NotificationAction;

import java.util.List;

/**
 * Notification about the necessity to connect new lights
 */
public final class ConnectLightsNotification extends LampSearchBaseNotification {

    /**
     * Initializes the notification for connecting lights
     *
     * @param context needed for strings
     */
    public ConnectLightsNotification(final Context context) {
        super(context);
    }

    @Override
    protected final String getTitle() {
        return getString(R.string.TXT_Intro_ConnectLights_Title);
    }

    @Override
    protected final String getMessage() {
        return getString(R.string.TXT_Intro_ConnectLights);
    }

    @Override
    protected final List<NotificationAction> getActions(final ObjectMetadata data) {
        // The only action has no Callable, unlike the manual search in LampSearchNotification.
        return listOf(new NotificationAction(getString(R.string.TXT_Settings_MyLights_SearchTypes_AutoSearch), new ConnectLightsClickListener(this, data)));
    }

    @Override
    protected final Runnable getOnDismiss() {
        // A new runnable is created per call. On dismiss it opens the startup settings and
        // refreshes the drawer.
        return new ConnectLightsRunnable(this);
    }
}
