/*
 * Sends a group light-state change through the portal on a background thread, then mirrors that
 * change into the bridge cache. run serializes the requested state and wraps it with ClipMessages
 * as a PUT on the group's action resource. It POSTs the result to the portal's sendmessage
 * endpoint, with the URL-encoded token as a query parameter. An "ok" reply fires the listener
 * callbacks and merges the state into cached lights and SdkLightGroup resource links; if the cache
 * changed, it also notifies with the gateway. Each other outcome reports one numeric error to the
 * listener, and Light objects in the cache are changed in place from this thread.
 */
package com.philips.lighting.hue.bridge.api.impl;

import a.a.a.c;
import com.philips.lighting.hue.notify.Notifier;
import com.philips.lighting.hue.callbacks2.GroupCallback;
import com.philips.lighting.hue.sdk.bridge.api.BridgeCache;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.LightState;
import com.philips.lighting.model.handle.SdkLightGroup;
import com.philips.lighting.model.handle.SdkLightInfo;
import com.philips.lighting.model.handle.Handle;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All inputs are fixed at construction in final fields, so one instance carries exactly one
 * request and runs it once per start().
 */
final class PortalGroupActionTask extends Thread
{
    final Notifier callback;
    final GroupCallback listener;
    final PortalGateway bridge;
    final BridgeClientImpl portalState;
    /**
     * Portal token, URL-encoded as UTF-8 before it becomes the token query parameter of the
     * sendmessage URL.
     */
    final String token;
    final String groupId;
    final LightState newState;
    /**
     * Passed to ClipMessages.buildClipMessage as its first argument, alongside the quoted group
     * resource path.
     */
    final String url;


    PortalGroupActionTask(final BridgeClientImpl portalState, final String token, final String groupId, final LightState newState, final String url,
            final Notifier notifierWrapper, final GroupCallback listener, final PortalGateway bridge)
    {
        this.portalState = portalState;
        this.token = token;
        this.groupId = groupId;
        this.newState = newState;
        this.url = url;
        this.callback = notifierWrapper;
        this.listener = listener;
        this.bridge = bridge;
    }

    @Override
    public final void run()
    {
        try
        {
            final String encodedToken = URLEncoder.encode(this.token, "UTF-8");
            final String portalUrl = BridgeClientImpl.buildPortalUrl().append("sendmessage?token=").append(encodedToken).toString();
            // The path is wrapped in literal double quotes, so for groupId "3" the resource is
            // "/api/0/groups/3/action" with the quote characters included.
            final String portalResource = String.format("\"/api/0/groups/%s/action\"", this.groupId);
            final String data = SerializerRegistry.getInstance().getLightSerializer().serialize(this.newState).toString();
            final String msg = ClipMessages.buildClipMessage(this.url, portalResource, "PUT", data);
            // httpPost returns null when connecting, writing or reading fails, or when no body
            // stream exists; all of those are reported here as error 56.
            final String portalResponse = new PortalHttpClient().httpPost(msg, portalUrl);
            if (portalResponse == null)
            {
                this.callback.notifyErrorCallback(this.listener, 56, "portal not responding");
            }
            else
            {
                final c json = new c(portalResponse);
                final String result = json.n("result");
                // A reply with no result value gives error 1012; any result other than "ok" falls
                // to the final branch and gives 1011.
                if (result == null)
                {
                    this.callback.notifyErrorCallback(this.listener, 1012, "Unable to parse response");
                }
                else if (result.equals("ok"))
                {
                    this.callback.notifySuccess(this.listener);
                    this.callback.notifyFailure(this.listener);
                    // From here the Light objects reachable from this cache get new states
                    // assigned directly, so other holders of the same objects see the change at
                    // once.
                    final BridgeCache cache = this.bridge.cache;

                    // Merge the new state into the lights held by cached group targets
                    for (final Handle target : (List<Handle>) cache.getResourceLinkList())
                    {
                        // A link whose own groupId matches gets the state merged into every light
                        // of every member set; the continue skips the per-member check below,
                        // which would merge a second time.
                        if (target.groupId.equals(this.groupId))
                        {
                            if (target instanceof SdkLightGroup)
                            {
                                for (final SdkLightInfo lightSet : ((SdkLightGroup) target).members)
                                {
                                    for (final Light light : lightSet.lights)
                                    {
                                        light.lightState = BridgeClientImpl.mergeLightState(light.lightState, this.newState);
                                    }
                                }
                            }
                            continue;
                        }
                        // Other links are updated only in member sets whose groupId matches, so a
                        // link can be changed in part.
                        if (target instanceof SdkLightGroup)
                        {
                            for (final SdkLightInfo lightSet : ((SdkLightGroup) target).members)
                            {
                                if (lightSet.groupId.equals(this.groupId))
                                {
                                    for (final Light light : lightSet.lights)
                                    {
                                        light.lightState = BridgeClientImpl.mergeLightState(light.lightState, this.newState);
                                    }
                                }
                            }
                        }
                    }

                    boolean updated;
                    if (this.groupId.equals("0"))
                    {
                        // Group 0 addresses every light of the bridge
                        final Map<String, Light> map = new HashMap<String, Light>();
                        // Iterates a copy of the values while building a fresh alias-keyed map,
                        // which then replaces the cache's lights map as a whole.
                        for (final Light light : new ArrayList<Light>(cache.lights.values()))
                        {
                            // Here the requested state replaces each light's state outright
                            // instead of going through mergeLightState, and every light then
                            // refers to that same LightState instance.
                            light.lightState = this.newState;
                            map.put(light.alias, light);
                        }
                        cache.lights = map;
                        final Map targets = cache.resourceLinks;
                        // Walks a copy of the values, so putting each SdkLightGroup back under its
                        // alias in the same map cannot disturb the loop; links of other types keep
                        // their entry unchanged.
                        for (final Handle target : new ArrayList<Handle>(targets.values()))
                        {
                            if (target instanceof SdkLightGroup)
                            {
                                for (final SdkLightInfo lightSet : ((SdkLightGroup) target).members)
                                {
                                    for (final Light light : lightSet.lights)
                                    {
                                        light.lightState = BridgeClientImpl.mergeLightState(light.lightState, this.newState);
                                    }
                                }
                                targets.put(target.alias, target);
                            }
                        }
                        cache.resourceLinks = targets;
                        updated = true;
                    }
                    else
                    {
                        // A group missing from the cache leaves updated false, so notifyCodes is
                        // not called even though the portal accepted the change.
                        final ItemGroup group = (ItemGroup) cache.groups.get(this.groupId);
                        if (group == null)
                        {
                            updated = false;
                        }
                        else
                        {
                            // The lights map is rebuilt keyed by alias, and each group entry is
                            // looked up in it by that key.
                            final Map<String, Light> map = new HashMap<String, Light>();
                            for (final Light light : new ArrayList<Light>(cache.lights.values()))
                            {
                                map.put(light.alias, light);
                            }
                            for (final String lightId : group.entries)
                            {
                                final Light light = map.get(lightId);
                                if (light != null)
                                {
                                    light.lightState = BridgeClientImpl.mergeLightState(light.lightState, this.newState);
                                    map.remove(lightId);
                                    map.put(lightId, light);
                                    continue;
                                }
                                // Lights unknown to the cache may still be held by group targets
                                for (final Handle target : (List<Handle>) cache.getResourceLinkList())
                                {
                                    if (target instanceof SdkLightGroup)
                                    {
                                        for (final SdkLightInfo lightSet : ((SdkLightGroup) target).members)
                                        {
                                            for (final Light member : lightSet.lights)
                                            {
                                                // Matching is by alias against the group entry id,
                                                // and every resource link is scanned again for each
                                                // id missing from the lights map.
                                                if (member.alias.equals(lightId))
                                                {
                                                    member.lightState = BridgeClientImpl.mergeLightState(member.lightState, this.newState);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            cache.lights = map;
                            updated = true;
                        }
                    }
                    if (updated)
                    {
                        // Reached only after an ok reply that changed the cache; the gateway
                        // itself is passed to notifyCodes.
                        this.callback.notifyCodes(this.bridge);
                    }
                }
                else
                {
                    // The reply's message is passed on to the listener with code 1011.
                    final String message = json.n("message");
                    this.callback.notifyErrorCallback(this.listener, 1011, message);
                }
            }
        }
        catch (Exception exception)
        {
            // Any exception ends here as error 42 with the exception's message: encoding, parsing,
            // a cast of a cache entry, or a throw from a callback above. Cache changes made before
            // the throw stay in place.
            this.callback.notifyErrorCallback(this.listener, 42, exception.getMessage());
        }
    }
}
