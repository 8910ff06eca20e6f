/*
 * Page callbacks that pause and restart the sensor fragment's polling: onResume2 stops it and
 * onStop starts it again. SensorSwitchFragment hands this out through getSensorListener.
 */
package com.philips.lighting.hue.fragments.sceneschedule;

import com.philips.lighting.hue.fragments.pagecallbacks.DefaultPageCallbacks;

final class SensorActionListener extends DefaultPageCallbacks
{
    final SensorSwitchFragment owner;

    SensorActionListener( SensorSwitchFragment sensorSwitchFragment )
    {
        owner = sensorSwitchFragment;
    }

    //@formatter:off
    @Override
    public final void onResume2()
    {
        owner.sensorFragment.stopPolling();
    }

    @Override
    public final void onStop()
    {
        owner.sensorFragment.startPolling();
    }
    //@formatter:on
}
