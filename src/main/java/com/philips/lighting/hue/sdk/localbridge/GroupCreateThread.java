/*
 * Creates a group on the bridge from a background thread by POSTing the group's name and entries
 * to <baseUrl>groups/ and checking the reply for errors and then for a success "id". On success,
 * an ItemGroup built from the last path segment of that id goes into the gateway's cache, a
 * GROUPS_CACHE_UPDATED change is signalled, and the callback receives the group through a
 * NotifyDataTask run by an ActionExecutor. Failures go to the callback as indexed errors: 46 for
 * no response, the bridge's first error code, 52 for a missing id and 42 for any exception.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.GroupCallback;
import com.philips.lighting.hue.sdk.ErrorCodes;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.GroupSerializer;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.notification.event.ActionExecutor;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.notification.event.NotifyDataTask;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;

import java.util.List;

final class GroupCreateThread extends Thread
{
    final ItemGroup group;
    final HueEventNotifier listener;
    /**
     * Gateway whose cache receives the new group; it is also the object passed in the
     * cache-changed notification.
     */
    final PortalGateway result;

    final LocalBridgeDelegator owner;
    final GroupCallback callback;
    GroupCreateThread(LocalBridgeDelegator localbridgedelegator, ItemGroup group, HueEventNotifier notifier, GroupCallback callback, PortalGateway portalgateway)
    {
        super();
        owner = localbridgedelegator;
        this.group = group;
        listener = notifier;
        this.callback = callback;
        result = portalgateway;
    }

    @Override
    public final void run()
    {
        try
        {
        	GroupSerializer serializer = SerializerRegistry.getInstance().getGroupSerializer();
        	// Only the name and entries are sent; no other field of group is part of the request.
        	String s = serializer.createGroup(group.name, group.entries).toString();
            String s1 = (new StringBuilder()).append(owner.getBaseUrl().append("groups/").toString()).toString();
            HttpClient2 httpclient = new HttpClient2();
            String s2 = httpclient.post(s, s1);
            String s4;
            // With no listener every error branch below falls through, and the thread ends without
            // reporting anything.
            if(s2 == null)
            {
                if(listener != null)
                {
                    listener.notifyIndexedError(callback, 46, null);
                    return;
                }
            } else
            {
            	ResponseSerializer.getInstance();
            	List<HueError> errors = ResponseSerializer.getErrors(s2);
                if(errors.size() != 0)
                {
                	// Only the first error is reported; any later ones are dropped.
                	HueError obj = errors.get(0);
                    if(listener != null)
                    {
                        listener.notifyIndexedError(callback, obj.code, obj.message);
                        return;
                    }
                } else
                {
                	// Takes the "id" value from the success entries; the cast requires it to be a
                	// String.
                	s4 = (String)ResponseSerializer.getSuccesses(s2).get("id");
                    if(s4 == null)
                    {
                        if(listener != null)
                        {
                            listener.notifyIndexedError(callback, 52, "Unable to parse response");
                            return;
                        }
                    } else
                    {
                        // Example: an id of "/groups/5" splits into "", "groups" and "5", so "5"
                        // is passed to the ItemGroup constructor below.
                        String as[] = s4.split("/");
                        ItemGroup itemgroup = new ItemGroup(group.name, as[as.length - 1]);
                        // Shares the request's entries list rather than copying it.
                        itemgroup.entries = group.entries;
                        // The cache is updated only when alias is non-null, but the callback still
                        // receives the group either way.
                        if(itemgroup.alias != null)
                        {
                            result.cache.groups.put(itemgroup.alias, itemgroup);
                            if(listener != null)
                            {
                                listener.notifyResourceChanged(ErrorCodes.GROUPS_CACHE_UPDATED.intValue(), result);
                            }
                        }
                        if(listener != null)
                        {
                            HueEventNotifier hueevents = listener;
                            GroupCallback groupcallback = callback;
                            NotifyDataTask notifydata = new NotifyDataTask(hueevents, groupcallback, itemgroup);
                            ActionExecutor actionexector = new ActionExecutor(notifydata);
                            actionexector.execute(null);
                            return;
                        }
                    }
                }
            }
        }
        catch(Exception exception)
        {
            // Any exception, including one from a null serializer or group, is reported as 42 with
            // its message.
            if(listener != null)
            {
                listener.notifyIndexedError(callback, 42, exception.getMessage());
            }
        }
    }
}
