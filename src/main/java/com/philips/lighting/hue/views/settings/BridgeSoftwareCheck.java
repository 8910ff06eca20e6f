/*
 * Checks whether the active bridge from the shared LightCacheManager is supported: if so it calls
 * onClose on the settings view's configurationListener, otherwise it shows the
 * new-software-required notification and leaves the view open.
 */
package com.philips.lighting.hue.views.settings;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.pojos.Bridge;

final class BridgeSoftwareCheck implements Runnable
{
    final SettingsMainView settingsView;
    
    BridgeSoftwareCheck(final SettingsMainView settingsView)
    {
        this.settingsView = settingsView;
    }
    
    @Override
    public final void run()
    {
        // Need to check software version of the bridge
        final Bridge activeBridge = LightCacheManager.getInstance().getActiveBridge();
        if (activeBridge.isSupported())
        {
            this.settingsView.configurationListener.onClose();
        }
        else if (!activeBridge.isSupported())
        {
            NotificationFacade.show(NotificationType.FB_NEW_SOFTWARE_REQUIRED);
        }
    }
}
