/*
 * Builds the notification for a portal account that is linked while the portal connection is down.
 * Its title, message and applicability texts come from string resources. Applicability reads the
 * LightCacheManager singleton and ignores the notification data. getCallback hands out a
 * ConnectionNotifier. Each of its two actions pairs a click listener with a Callable over this
 * builder.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.content.Context;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;
import com.philips.lighting.hue.customcontrols.notifications.handlers.presenters.ConnectionNotifier;

import java.util.List;

/**
 * {@link NotificationBuilder} which represents a portal account that is linked but has no connected bridge.
 */
public final class AccountWithoutBridgeNotification extends NotificationBuilder {

    /**
     * Initializes the notification for an account without a bridge.
     *
     * @param context needed for strings
     */
    public AccountWithoutBridgeNotification(final Context context) {
        super(context);
    }

    @Override
    protected final String getTitle() {
        return getString(R.string.TXT_SideBar_Message_AccountWithoutBridge_Caption);
    }

    @Override
    protected final String getMessage() {
        return getString(R.string.TXT_SideBar_Message_AccountWithoutBridge_Text);
    }

    @Override
    protected final String getApplicabilityMessage() {
        return getString(R.string.TXT_SideBar_Message_AccountWithoutBridge_Applicability);
    }

    @Override
    protected final boolean isApplicable(final ObjectMetadata data) {
        // Both flags are read live from the cache manager on each call. For example, linked true
        // and connected false gives true, while linked false gives false whatever the connection
        // state is.
        return (LightCacheManager.getInstance().isPortalLinked() && !LightCacheManager.getInstance().isPortalConnected());
    }

    @Override
    protected final Presenter getCallback() {
        // A new notifier is created on every call, so callers never share one instance.
        return new ConnectionNotifier();
    }

    @Override
    protected final List<NotificationAction> getActions(final ObjectMetadata data) {
        // The logout action comes first and the link bridge action second. The logout action uses
        // AccountLoggedInCallable and the link action uses AccountConnectedCallable, and both
        // listeners capture the same data.
        return listOf(new NotificationAction(getString(R.string.TXT_SideBar_Message_AccountWithoutBridge_Logout), new AccountLogoutClickListener(this, data),
                new AccountLoggedInCallable(this)), new NotificationAction(getString(R.string.TXT_SideBar_Message_AccountWithoutBridge_Portal),
                new LinkBridgeClickListener(this, data), new AccountConnectedCallable(this)));
    }
}
