/*
 * Handles the logout shortcut on a bridge-reset notification. Each click logs an analytics event
 * tagged with the status action name. It then disconnects the portal when the reset message
 * reports internet access, and otherwise shows the no-internet notification.
 */
package com.philips.lighting.hue.customcontrols.notifications.builders.alerts;

import com.philips.lighting.hue.customcontrols.notifications.alerts.BridgeResetMessage;
import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;

public final class LogoutShortcutClickListener implements View.OnClickListener
{
    
    final BridgeResetMessage owner;
    final ObjectMetadata   metadata;
    
    public LogoutShortcutClickListener(BridgeResetMessage bridgereset, ObjectMetadata objectmetadata)
    {
        super();
        owner = bridgereset;
        metadata = objectmetadata;
    }
    
    @Override
    public final void onClick(View view)
    {
        AppAnalytics.getInstance().logNotificationShortcutEvent("Notification_ShortcutUsed", metadata.status.getActionName(), "logout");
        // The analytics event is logged before this check, so it is recorded even when nothing is
        // disconnected.
        if (owner.isInternetAvailable())
        {
            LightCacheManager.getInstance().disconnectPortal();
            return;
        }
        else
        {
            NotificationFacade.show(NotificationType.FB_NO_INTERNET);
            return;
        }
    }
}
