/*
 * Runnable that shows the BYO_NO_LIGHTS_FOUND notification. DevicesFragment.onItemsReloaded queues
 * it for type 1 over a local connection, to run once the activity is resumed.
 */
package com.philips.lighting.hue.fragments.devices;

import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class NoLightsFoundRunnable
    implements Runnable
{
    final DevicesFragment fragment;

    NoLightsFoundRunnable(DevicesFragment devicesfragment)
    {
        fragment = devicesfragment;
    }

    @Override
    public final void run()
    {
        NotificationFacade.show(NotificationType.BYO_NO_LIGHTS_FOUND);
    }
}
