/*
 * Action behind the DevicesFragment action-bar menu that flips the list's deletion mode, or shows
 * a notification explaining why it cannot.
 */
package com.philips.lighting.hue.fragments.devices;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class ToggleDeletionRunnable
    implements Runnable
{
    final DevicesFragment fragment;

    ToggleDeletionRunnable(DevicesFragment devicesfragment)
    {
        fragment = devicesfragment;
    }

    @Override
    public final void run()
    {
        // Deletion needs a local connection; otherwise only FB_LOCAL_ONLY is shown.
        if (LightCacheManager.getInstance().isLocalConnected())
        {
            // Same test as DeleteMenuConfigurator, so the icon's enabled state agrees with what a
            // tap does.
            if (fragment.settingsManager == null || !fragment.settingsManager.isSearching())
            {
                boolean flag;
                if (!fragment.devicesView.getDeleteMode())
                {
                    flag = true;
                } else
                {
                    flag = false;
                }
                fragment.devicesView.setDeletionMode(flag);
            } else
            if (fragment.getDevicesType() == 1)
            {
                NotificationFacade.show(NotificationType.FB_CANNOT_DELETE_LIGHT_WHILE_SEARCHING);
            } else
            {
                NotificationFacade.show(NotificationType.FB_CANNOT_DELETE_DEVICE_WHILE_SEARCHING);
            }
        } else
        {
            NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
        }
    }
}
