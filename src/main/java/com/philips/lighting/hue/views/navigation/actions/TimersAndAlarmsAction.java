/*
 * Runnable that opens the timers and alarms screen through TimersAndAlarmsOpener when the active
 * bridge's software is supported, and otherwise shows a notification that new software is
 * required.
 */
package com.philips.lighting.hue.views.navigation.actions;

import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

public final class TimersAndAlarmsAction implements Runnable
{
    final NavigationActions navigationActions;
    
    public TimersAndAlarmsAction(final NavigationActions navigationActions)
    {
        this.navigationActions = navigationActions;
    }
    
    @Override
    public final void run()
    {
        final Runnable timersAndAlarmsOpener = new TimersAndAlarmsOpener(this);
        if (NavigationActions.isSoftwareSupported())
        {
            timersAndAlarmsOpener.run();
            return;
        }
        NotificationFacade.show(NotificationType.FB_NEW_SOFTWARE_REQUIRED);
    }
}
