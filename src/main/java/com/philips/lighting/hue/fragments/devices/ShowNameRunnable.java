/*
 * Runs once a sensor program has started. When a sensor name was received and the owning
 * FindNewTapFragment still has a host activity, it pops back to the DevicesFragment entry through
 * FragmentNavigator.
 */
package com.philips.lighting.hue.fragments.devices;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.navigation.FragmentNavigator;

/* package */final class ShowNameRunnable implements Runnable
{
    final NameCallback callback;
    final String name;

    /* package */ShowNameRunnable(NameCallback nameCallback, String nameOfSensor)
    {
        callback = nameCallback;
        name = nameOfSensor;
    }

    @Override
    public void run()
    {
        // Only navigate back to the devices list when a sensor name was received.
        if (name != null)
        {
            // The host activity is read when the runnable runs, which may be later than when it
            // was queued.
            if (callback.theFragment.hostActivity != null)
            {
                FragmentNavigator.popToTag(ViewUtils.getClassName(DevicesFragment.class), callback.theFragment.hostActivity);
            }
            else
            {
                // This path only makes calls whose return values are discarded; no navigation
                // happens.
                FindNewTapFragment.class.getSimpleName();
                ViewUtils.getMethodNameAndLineNumber();
            }
        }
    }
}
