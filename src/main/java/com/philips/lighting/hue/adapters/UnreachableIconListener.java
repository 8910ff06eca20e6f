/*
 * Click handler for the unreachable-light icon that shows the FB_UNREACHABLE notification and logs
 * an App_UnreachableIconTapped analytics event.
 */
package com.philips.lighting.hue.adapters;

import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

import java.util.Map;

final class UnreachableIconListener implements View.OnClickListener
{
    final LampSelectionAdapter adapter;

    UnreachableIconListener(final LampSelectionAdapter lampSelectionAdapter)
    {
        this.adapter = lampSelectionAdapter;
    }
    
    @Override
    public final void onClick(final View view)
    {
        NotificationFacade.show(NotificationType.FB_UNREACHABLE);
        // The event is logged with a null parameter map after the notification is shown.
        AppAnalytics.getInstance().logEvent("App_UnreachableIconTapped", (Map) null);
    }
}
