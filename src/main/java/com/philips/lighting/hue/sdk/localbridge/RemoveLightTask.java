/*
 * Deletes a light from the bridge on its own thread and mirrors the removal locally. The DELETE
 * reply falls into one of four cases: missing (code 46), carrying a bridge error (first error
 * forwarded), not accepted by isSuccess (code 52), or a success; only the last case touches the
 * cache. On success the light is dropped from the gateway's light map and each cached light group
 * that lists it is flagged invalid. The notifier then reports the resource change and completion,
 * and exceptions become code 42.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.ListCallback;
import com.philips.lighting.hue.sdk.ErrorCodes;
import com.philips.lighting.hue.sdk.bridge.api.BridgeCache;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.handle.Handle;
import com.philips.lighting.model.handle.SdkLightGroup;
import com.philips.lighting.model.handle.SdkLightInfo;

import java.util.Iterator;
import java.util.List;

final class RemoveLightTask extends Thread
{
    final LocalBridgeDelegator delegator;
    final String lightId;
    final HueEventNotifier notifier;
    final ListCallback listener;
    final PortalGateway gateway;

    RemoveLightTask(LocalBridgeDelegator paramLocalBridgeDelegator, String paramString, HueEventNotifier paramHueEventNotifier, ListCallback paramListCallback, PortalGateway paramPortalGateway)
    {
        this.delegator = paramLocalBridgeDelegator;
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
            // The light id is used both as the URL segment here and as the key removed from the
            // light map below, so the two must agree.
            String url = this.delegator.getBaseUrl().append("lights/").append(this.lightId).toString();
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
                    // A reply with no errors still needs isSuccess to accept it; otherwise the
                    // cache stays untouched and code 52 is sent.
                    if (this.notifier != null)
                        this.notifier.notifyIndexedError(this.listener, 52, "Unable to parse response");
                }
                else
                {
                    BridgeCache cache = this.gateway.cache;
                    // The light is removed before the group scan, so if the scan throws, the map
                    // no longer holds the id but the listener gets code 42 instead of completion.
                    cache.lights.remove(this.lightId);
                    // Groups that contained the removed light are no longer valid
                    for (Handle handle : (List<Handle>)cache.getResourceLinkList())
                    {
                        // Only SdkLightGroup handles are scanned; other handle kinds in the
                        // resource list are left alone.
                        if (handle instanceof SdkLightGroup)
                        {
                            SdkLightGroup group = (SdkLightGroup)handle;
                            Iterator iterator = group.members.iterator();
                            // The flag is reset for each group, every member's lights are checked,
                            // and a single match anywhere in the group is enough.
                            boolean containsLight = false;
                            while (iterator.hasNext())
                            {
                                for (Light light : ((SdkLightInfo)iterator.next()).lights)
                                {
                                    if (light.alias.equals(this.lightId))
                                        containsLight = true;
                                }
                            }
                            // Matching groups stay in the resource list with valid set to false
                            // rather than being removed from it.
                            if (containsLight)
                                group.valid = false;
                        }
                    }
                    // The change is announced with ErrorCodes.errorCode1140, the same code
                    // SetLightStateTask uses after a state change.
                    if (this.notifier != null)
                        this.notifier.notifyResourceChanged(ErrorCodes.errorCode1140.intValue(), this.gateway);
                    if (this.notifier != null)
                        this.notifier.notifyFinished(this.listener);
                }
            }
        }
        catch (Exception localException)
        {
            // Unlike CreateRuleTask, no stack trace is printed; only the exception's message is
            // sent with code 42.
            if (this.notifier != null)
                this.notifier.notifyIndexedError(this.listener, 42, localException.getMessage());
        }
    }
}
