/*
 * Renames a sensor on the bridge on its own thread and copies the name into the cached sensor once
 * the bridge confirms it. The whole sensor is serialised and PUT to sensors/<alias>. A missing
 * reply gives code 46, a bridge error forwards the first error, and any exception gives code 42.
 * With no errors, each success key ending in name copies the requested name onto the cached sensor
 * with the same alias, and the notifier then reports a sensor resource change and completion.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.DataCallback;
import com.philips.lighting.hue.callbacks2.ItemsCallback;
import com.philips.lighting.hue.sdk.ErrorCodes;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.exception.TimeoutException;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.model.Entity;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;
import com.philips.lighting.sensor.SensorResource;

import java.util.List;
import java.util.Map;
import java.util.Set;

final class SetSensorNameTask extends Thread
{
    final LocalBridgeDelegator delegator;
    final SensorResource sensor;
    final HueEventNotifier notifier;
    final ItemsCallback listener;
    final PortalGateway gateway;

    SetSensorNameTask(LocalBridgeDelegator paramLocalBridgeDelegator, SensorResource paramSensorResource, HueEventNotifier paramHueEventNotifier, ItemsCallback paramItemsCallback, PortalGateway paramPortalGateway)
    {
        this.delegator = paramLocalBridgeDelegator;
        this.sensor = paramSensorResource;
        this.notifier = paramHueEventNotifier;
        this.listener = paramItemsCallback;
        this.gateway = paramPortalGateway;
    }

    @Override
    public final void run()
    {
        try
        {
            String body = SerializerRegistry.getInstance().getSensorSerializer().serialize(this.sensor).toString();
            // A null body is turned into a TimeoutException, so the catch block reports it as code
            // 42 without a request being sent.
            if (body == null)
                throw new TimeoutException();
            // The sensor's alias is both the URL segment here and the key used to find the cached
            // copy below.
            String url = this.delegator.getBaseUrl().append("sensors/").append(this.sensor.alias).toString();
            String response = new HttpClient2().put(body, url);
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
                else
                {
                    // Unlike the removal tasks there is no isSuccess check: an error-free reply
                    // with no name key leaves the cache unchanged but still reports a change and
                    // completion.
                    Entity renamed = this.sensor;
                    Map successes = ResponseSerializer.getSuccesses(response);
                    // The cached sensor, not the passed-in object, receives the new name, so the
                    // cache reflects the rename even when the caller's object is a separate
                    // instance.
                    Entity cached = (SensorResource)this.gateway.cache.sensors.get(renamed.alias);
                    for (String key : (Set<String>)successes.keySet())
                    {
                        // Only the name is copied back, even if the serialised body carried other
                        // sensor attributes that the bridge confirmed.
                        if (key.endsWith("name"))
                            cached.name = renamed.name;
                    }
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
