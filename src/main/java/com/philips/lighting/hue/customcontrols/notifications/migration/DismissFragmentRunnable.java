/*
 * Dismiss action for the bridge migration notification. When run, it takes the activity's current
 * fragment and sends it a back press only if that fragment is a PushLinkFragment, so any other
 * screen is left as it is.
 */
package com.philips.lighting.hue.customcontrols.notifications.migration;

import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.settings.PushLinkFragment;

final class DismissFragmentRunnable implements Runnable
{
    final MigrateBridgeNotification notification;

    DismissFragmentRunnable(MigrateBridgeNotification migratebridgenotification)
    {
        notification = migratebridgenotification;
    }

    @Override
    public final void run()
    {
        HueBaseFragment huebasefragment = notification.activity.getCurrentFragment();
        if (huebasefragment instanceof PushLinkFragment)
        {
            huebasefragment.onBackPressed();
        }
    }
}
