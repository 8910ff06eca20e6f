/*
 * Polls the bridge's sensors/new endpoint as the timer callback of a sensor search started by
 * SensorSearchStarter, reading that starter's delegator, notifier and listener. Each poll either
 * forwards the first bridge error, or sends the new-sensor list (empty if none) after refreshing
 * the sensors of the matching gateways. It then either ends the search or asks the delegator's
 * searchTimer to fire again. The search ends with completion when the reply's lastscan is no
 * longer active or when the notifier's sensorSearchRunning flag has been cleared.
 */
package com.philips.lighting.hue.sdk.localbridge;

import a.a.a.c;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.hue.sdk.timer.TimerCallback;
import com.philips.lighting.hue.sdk.util.log.Logger;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;

import java.util.ArrayList;
import java.util.List;

final class SensorSearchPoller
    implements TimerCallback
{
    final SensorSearchStarter starter;

    SensorSearchPoller(SensorSearchStarter paramSensorSearchStarter)
    {
        this.starter = paramSensorSearchStarter;
    }

    /**
     * Also called directly from pollNewLights once the scan has finished; with a null notifier it
     * does nothing.
     */
    @Override
    public final void onSearchTimeout()
    {
        if (this.starter.notifier != null)
            this.starter.notifier.notifyFinished(this.starter.listener);
    }

    @Override
    public final void pollNewLights()
    {
        try
        {
            String url = this.starter.delegator.getBaseUrl().append("sensors/new").toString();
            // A null reply skips all parsing and falls through to the reschedule check below, so a
            // missed reply just waits for the next poll.
            String response = new HttpClient2().get(url);
            if (response != null)
            {
                List errors = ResponseSerializer.getInstance().getErrors(response);
                if (errors.size() != 0)
                {
                    // After the error is forwarded, control still reaches the reschedule check, so
                    // a bridge error does not stop the search by itself.
                    HueError error = (HueError)errors.get(0);
                    if (this.starter.notifier != null)
                        this.starter.notifier.notifyIndexedError(this.starter.listener, error.code, error.message);
                }
                else
                {
                    List sensors = SerializerRegistry.getInstance().getLightSerializer().findByName(response);
                    // Gateways are matched to this search by delegator identity, and each
                    // HeartbeatTask is called with run() rather than started, so it completes on
                    // this thread.
                    if ((sensors != null) && (sensors.size() != 0))
                    {
                        // New sensors reach the bridge cache in full before the listener hears of them.
                        for (Object bridge : com.philips.lighting.hue.sdk.BridgeManager.getInstance().getBridges())
                            if (((com.philips.lighting.hue.sdk.bridge.api.PortalGateway) bridge).delegator == this.starter.delegator)
                                new com.philips.lighting.hue.sdk.heartbeat.HeartbeatTask((com.philips.lighting.hue.sdk.bridge.api.PortalGateway) bridge, com.philips.lighting.hue.sdk.heartbeat.HeartbeatType.SENSORS).run();
                        if (this.starter.notifier != null)
                            this.starter.notifier.notifyListChanged(this.starter.listener, sensors);
                    }
                    else if (this.starter.notifier != null)
                        this.starter.notifier.notifyListChanged(this.starter.listener, new ArrayList());
                    // The bridge reports "active" while its sensor scan is still running
                    if (!new c(response).n("lastscan").equals("active"))
                    {
                        // Returning here skips the reschedule, so no further poll is queued once
                        // lastscan reads anything other than active.
                        onSearchTimeout();
                        return;
                    }
                }
            }
            // With a null notifier, polling continues because there is no flag to read; otherwise
            // a cleared sensorSearchRunning flag ends the search with completion instead of
            // another restart(2000L).
            if ((this.starter.notifier == null) || this.starter.notifier.sensorSearchRunning)
                this.starter.delegator.searchTimer.restart(2000L);
            else
                this.starter.notifier.notifyFinished(this.starter.listener);
        }
        catch (Exception localException)
        {
            if (Logger.isLoggable())
                Logger.log("PHLocalBridgeDelegator1_0", "Exception: " + localException);
            // Exceptions are logged when logging is enabled and reported as code 42; the timer is
            // not restarted here, so polling stops.
            if (this.starter.notifier != null)
                this.starter.notifier.notifyIndexedError(this.starter.listener, 42, localException.getMessage());
        }
    }
}
