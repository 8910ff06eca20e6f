/*
 * Shows the hotfix notification once per stored preference. The current bridge must be reachable,
 * connected and need a hotfix, the app must have started at least 10 times, and the
 * HotfixAvailableNotificationHasBeenShown preference must still be false. After showing the
 * notification it sets that preference to true, so later calls show nothing.
 */
package com.philips.lighting.hue.pushlink.notifications;

import android.content.Context;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.prefs.AppSettings;

public final class HotfixNotifier
{
    private final Context context;
    
    public HotfixNotifier(Context context)
    {
        this.context = context;
    }
    
    public final void showHotfixNotification()
    {
        Bridge bridge = LightCacheManager.getInstance().getCurrentBridge();
        AppSettings appSettings = AppSettings.getInstance(context);
        
        boolean showNotification = false;
        boolean notificationHasBeenShown = appSettings.preferences.getBoolean("HotfixAvailableNotificationHasBeenShown", false);
                
        // A null or unreachable bridge skips the check entirely. With every other condition met, 9
        // startups show nothing and 10 or more show the notification.
        if (bridge != null && bridge.isReachable())
        {
            int thinkNumStartups = appSettings.getStartupCount();
            if (bridge.isReachable() && bridge.isConnected() && bridge.isHotfixRequired() && !notificationHasBeenShown && thinkNumStartups >= 10)
            {
                showNotification = true;
            }
        }
        
        if (showNotification)
        {
            NotificationFacade.show(NotificationType.SBM_HOTFIX);
            
            // Set true to flag that notification has been shown
            AppSettings.getInstance(context).preferences.putBoolean("HotfixAvailableNotificationHasBeenShown", true);
        }
    }
}
