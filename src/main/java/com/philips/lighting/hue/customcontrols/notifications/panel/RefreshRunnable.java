/*
 * Lets a row's click listener ask the panel to recompute whether its empty view shows, by calling
 * updateVisibility each time it runs.
 */
package com.philips.lighting.hue.customcontrols.notifications.panel;

final class RefreshRunnable
    implements Runnable
{
    final NotificationsPanel panel;

    RefreshRunnable(NotificationsPanel notificationspanel)
    {
        panel = notificationspanel;
    }

    @Override
    public final void run()
    {
        panel.updateVisibility();
    }
}
