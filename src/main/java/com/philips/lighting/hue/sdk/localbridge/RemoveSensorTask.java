/*
 * Deletes a sensor on the bridge on its own thread and, when the bridge confirms, removes it from
 * the gateway's sensor cache. The reply goes through the same checks as light removal: no reply
 * gives code 46, a bridge error forwards the first error, and a reply that isSuccess rejects gives
 * code 52. An exception gives code 42. Only a confirmed delete changes the cache, after which the
 * notifier reports a sensor resource change and completion.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.DataCallback;
import com.philips.lighting.hue.callbacks2.ItemsCallback;
import com.philips.lighting.hue.sdk.ErrorCodes;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;

import java.util.List;

final class RemoveSensorTask extends Thread
{
    final LocalBridgeDelegator delegator;
    final String sensorId;
    final HueEventNotifier notifier;
    final ItemsCallback listener;
    final PortalGateway gateway;

    RemoveSensorTask(LocalBridgeDelegator paramLocalBridgeDelegator, String paramString, HueEventNotifier paramHueEventNotifier, ItemsCallback paramItemsCallback, PortalGateway paramPortalGateway)
    {
        this.delegator = paramLocalBridgeDelegator;
        this.sensorId = paramString;
        this.notifier = paramHueEventNotifier;
        this.listener = paramItemsCallback;
        this.gateway = paramPortalGateway;
    }

    @Override
    public final void run()
    {
        try
        {
            // The sensor id serves both as the URL segment and as the key removed from the sensor
            // map below.
            String url = this.delegator.getBaseUrl().append("sensors/").append(this.sensorId).toString();
            String response = new HttpClient2().delete(url);
            if (response == null)
            {
                if (this.notifier != null)
                    this.notifier.notifyIndexedError(this.listener, 46, null);
            }
            else
            {
                List errors = ResponseSerializer.getInstance().getErrors(response);
                if (errors.size() != 0)
                {
                    HueError error = (HueError)errors.get(0);
                    if (this.notifier != null)
                        this.notifier.notifyIndexedError(this.listener, error.code, error.message);
                }
                else if (!ResponseSerializer.isSuccess(response))
                {
                    if (this.notifier != null)
                        this.notifier.notifyIndexedError(this.listener, 52, "Unable to parse response");
                }
                else
                {
                    // The cache entry is removed before any notification goes out, so the change
                    // notice already reflects the deletion; no other cached structure is touched.
                    this.gateway.cache.sensors.remove(this.sensorId);
                    // Sensor changes are announced with errorCode1145, which SetSensorNameTask
                    // also uses.
                    if (this.notifier != null)
                        this.notifier.notifyResourceChanged(ErrorCodes.errorCode1145.intValue(), this.gateway);
                    if (this.notifier != null)
                        this.notifier.notifyFinished((DataCallback)this.listener);
                }
            }
        }
        catch (Exception localException)
        {
            if (this.notifier != null)
                this.notifier.notifyIndexedError(this.listener, 42, localException.getMessage());
        }
    }
}
