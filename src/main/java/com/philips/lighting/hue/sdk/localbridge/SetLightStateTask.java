/*
 * Sends a light state change to the bridge on its own thread and applies the confirmed parts to
 * the cached copies of that light. The state is serialised and PUT to lights/<id>/state; a missing
 * reply gives code 46 and a bridge error forwards the first error. If the light is in the
 * gateway's light map, each confirmed attribute is written onto its cached state and the color
 * mode is set from the attributes that changed. If it is not, the matching copies inside
 * light-group and light-info handles are updated through LocalBridgeDelegator.mergeLightState.
 * Either way the notifier then gets a resource change, the success map and error list, and
 * completion.
 */
package com.philips.lighting.hue.sdk.localbridge;

import a.a.a.a_2;
import com.philips.lighting.hue.callbacks2.ListCallback;
import com.philips.lighting.hue.sdk.ErrorCodes;
import com.philips.lighting.hue.sdk.bridge.api.BridgeCache;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.hue.common.wrappers.sdk.ColorMode;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.LightState;
import com.philips.lighting.model.handle.Handle;
import com.philips.lighting.model.handle.SdkLightGroup;
import com.philips.lighting.model.handle.SdkLightInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class SetLightStateTask extends Thread
{
    final LocalBridgeDelegator delegator;
    final LightState lightState;
    final String lightId;
    final HueEventNotifier notifier;
    final ListCallback listener;
    final PortalGateway gateway;

    SetLightStateTask(LocalBridgeDelegator paramLocalBridgeDelegator, LightState paramLightState, String paramString, HueEventNotifier paramHueEventNotifier, ListCallback paramListCallback, PortalGateway paramPortalGateway)
    {
        this.delegator = paramLocalBridgeDelegator;
        this.lightState = paramLightState;
        this.lightId = paramString;
        this.notifier = paramHueEventNotifier;
        this.listener = paramListCallback;
        this.gateway = paramPortalGateway;
    }

    @Override
    public final void run()
    {
        try
        {
            // Declared at method scope but only set in the branch for a directly cached light,
            // where it decides the final color mode.
            boolean xyChanged = false;
            String body = SerializerRegistry.getInstance().getLightSerializer().serialize(this.lightState).toString();
            String url = this.delegator.getBaseUrl().append("lights/").append(this.lightId).append("/state").toString();
            String response = new HttpClient2().put(body, url);
            if (response == null)
            {
                if (this.notifier != null)
                    this.notifier.notifyIndexedError(this.listener, 46, null);
            }
            else
            {
                // Both the error list and the success map are parsed up front; the success map
                // drives the cache update and is also handed to the listener through notifyMap.
                List errors = new ResponseSerializer().getErrors(response);
                Map successes = ResponseSerializer.getSuccesses(response);
                if (errors.size() != 0)
                {
                    HueError error = (HueError)errors.get(0);
                    if (this.notifier != null)
                        this.notifier.notifyIndexedError(this.listener, error.code, error.message);
                }
                else
                {
                    BridgeCache cache = this.gateway.cache;
                    Light light = (Light)cache.lights.get(this.lightId);
                    // Only one of the two branches runs: when the light map holds the light, it is
                    // updated in place and the handle copies are not touched.
                    if (light == null)
                    {
                        // Light is not cached directly: update every copy held by the handles
                        for (Handle handle : (List<Handle>)cache.getResourceLinkList())
                        {
                            if (handle instanceof SdkLightGroup)
                            {
                                // Each group member is an SdkLightInfo whose lights are compared
                                // by alias, with null lights skipped.
                                Iterator iterator = ((SdkLightGroup)handle).members.iterator();
                                while (iterator.hasNext())
                                {
                                    for (Light groupLight : ((SdkLightInfo)iterator.next()).lights)
                                    {
                                        if (groupLight != null && groupLight.alias.equals(this.lightId))
                                            groupLight.lightState = LocalBridgeDelegator.mergeLightState(groupLight.lightState, successes, this.lightState);
                                    }
                                }
                            }
                            // Stand-alone SdkLightInfo handles are checked the same way as group
                            // members.
                            if (handle instanceof SdkLightInfo)
                            {
                                for (Light infoLight : ((SdkLightInfo)handle).lights)
                                {
                                    if (infoLight != null && infoLight.alias.equals(this.lightId))
                                        infoLight.lightState = LocalBridgeDelegator.mergeLightState(infoLight.lightState, successes, this.lightState);
                                }
                            }
                        }
                    }
                    else
                    {
                        LightState state = light.lightState;
                        // A light with no cached state gets a fresh LightState, so the confirmed
                        // values have somewhere to go.
                        if (state == null)
                            state = light.lightState = new LightState();
                        Iterator iterator = successes.keySet().iterator();
                        boolean ctChanged = false;
                        boolean hueSatChanged = false;
                        // Apply only the attributes the bridge confirmed
                        while (iterator.hasNext())
                        {
                            String key = (String)iterator.next();
                            // Keys are matched by suffix, so only the last path segment matters,
                            // and the order of the tests is significant: "effect" also ends with
                            // "ct" and must be caught first, or an effect confirmation would be
                            // parsed as a color temperature.
                            if (key.endsWith("on"))
                            {
                                // on, alert and effect are copied from the requested state, not
                                // from the reply, while bri, hue, sat and ct are parsed from the
                                // reply's string values; a value that is not an integer throws
                                // NumberFormatException and ends as code 42.
                                state.on = this.lightState.on;
                            }
                            else if (key.endsWith("bri"))
                            {
                                // For example, a success entry "/lights/3/state/bri" mapped to
                                // "200" sets the cached brightness to 200.
                                state.setBrightness(Integer.valueOf(Integer.parseInt((String)successes.get(key))), false);
                            }
                            else if (key.endsWith("hue"))
                            {
                                state.setHue(Integer.valueOf(Integer.parseInt((String)successes.get(key))), false);
                                hueSatChanged = true;
                            }
                            else if (key.endsWith("sat"))
                            {
                                // Saturation is written to the field directly, whereas hue goes
                                // through setHue; both mark a hue/saturation change.
                                state.saturation = Integer.parseInt((String)successes.get(key));
                                hueSatChanged = true;
                            }
                            else if (key.endsWith("xy"))
                            {
                                // Both coordinates come from the same reply value and are set
                                // together, so x and y stay a pair from one response.
                                a_2 values = new a_2((String)successes.get(key));
                                state.setX(Float.valueOf((float)values.c(0)), true);
                                state.setY(Float.valueOf((float)values.c(1)), true);
                                xyChanged = true;
                            }
                            else if (key.endsWith("alert"))
                            {
                                state.alert = this.lightState.alert;
                            }
                            else if (key.endsWith("effect"))
                            {
                                state.effect = this.lightState.effect;
                            }
                            else if (key.endsWith("ct"))
                            {
                                state.setColorTemperature(Integer.valueOf(Integer.parseInt((String)successes.get(key))), false);
                                ctChanged = true;
                            }
                        }
                        // Later checks overwrite earlier ones, so xy beats ct, which beats
                        // hue/sat; a reply confirming both hue and xy leaves COLORMODE_XY. If none
                        // of them was confirmed, the color mode is left as it was.
                        if (hueSatChanged)
                            state.colorMode = ColorMode.COLORMODE_HUE_SATURATION;
                        if (ctChanged)
                            state.colorMode = ColorMode.COLORMODE_CT;
                        if (xyChanged)
                            state.colorMode = ColorMode.COLORMODE_XY;
                    }
                    // Sent whenever the bridge reported no errors, even if neither the light map
                    // nor any handle held the light.
                    if (this.notifier != null)
                        this.notifier.notifyResourceChanged(ErrorCodes.errorCode1140.intValue(), this.gateway);
                    if (this.notifier != null)
                    {
                        // The listener receives the success map and the error list, which is empty
                        // in this branch, before completion.
                        this.notifier.notifyMap(this.listener, successes, errors);
                        this.notifier.notifyFinished(this.listener);
                    }
                }
            }
        }
        catch (Exception localException)
        {
            // Exceptions, including parse failures of reply values, are reported as code 42; cache
            // updates made before the failure stay in place.
            if (this.notifier != null)
                this.notifier.notifyIndexedError(this.listener, 42, localException.getMessage());
        }
    }
}
