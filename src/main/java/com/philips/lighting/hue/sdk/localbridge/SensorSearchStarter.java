/*
 * Starts a sensor search on its own thread. If the delegator's doSearchSensors call returns true,
 * it marks the search as running on the notifier and replaces the delegator's searchTimer with a
 * fresh CountdownTimer that drives a SensorSearchPoller from the start.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.ItemsCallback;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.timer.CountdownTimer;

final class SensorSearchStarter extends Thread
{
    final LocalBridgeDelegator delegator;
    final HueEventNotifier notifier;
    final ItemsCallback listener;

    SensorSearchStarter(LocalBridgeDelegator paramLocalBridgeDelegator, HueEventNotifier paramHueEventNotifier, ItemsCallback paramItemsCallback)
    {
        this.delegator = paramLocalBridgeDelegator;
        this.notifier = paramHueEventNotifier;
        this.listener = paramItemsCallback;
    }

    @Override
    public final void run()
    {
        if (this.delegator.doSearchSensors(this.notifier, this.listener))
        {
            // The flag is set before the timer starts, so the first poll sees it and reschedules
            // instead of finishing.
            if (this.notifier != null)
                this.notifier.sensorSearchRunning = true;
            // A previous timer that is still running is stopped, so its poller no longer fires
            // once the shared searchTimer field points at the new one.
            if ((this.delegator.searchTimer != null) && (this.delegator.searchTimer.running))
                this.delegator.searchTimer.stop();
            this.delegator.searchTimer = new CountdownTimer(300000L, new SensorSearchPoller(this));
            this.delegator.searchTimer.start(0L);
        }
    }
}
