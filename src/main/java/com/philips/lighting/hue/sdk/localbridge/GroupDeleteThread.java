/*
 * Deletes one group on the bridge from a background thread by sending a DELETE to
 * <baseUrl>groups/<groupId>. The reply is checked first for error entries and then with isSuccess.
 * Only a success removes groupId from the gateway's cached groups, signals GROUPS_CACHE_UPDATED
 * and calls notifyFinished. No response reports 46, a bridge error reports its own code, an
 * unrecognised reply reports 52, and any exception reports 42.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.GroupCallback;
import com.philips.lighting.hue.sdk.ErrorCodes;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;

import java.util.List;

final class GroupDeleteThread extends Thread
{
    final String groupId;
    final HueEventNotifier listener;
    final PortalGateway result;

    final LocalBridgeDelegator owner;
    final GroupCallback callback;
    GroupDeleteThread(LocalBridgeDelegator localbridgedelegator, String groupId, HueEventNotifier notifier, GroupCallback callback, PortalGateway portalgateway)
    {
        super();
        owner = localbridgedelegator;
        this.groupId = groupId;
        listener = notifier;
        this.callback = callback;
        result = portalgateway;
    }

    @Override
    public final void run()
    {
        try
        {
            String s = (new StringBuilder()).append(owner.getBaseUrl().append("groups/").append(groupId).toString()).toString();
            HttpClient2 httpclient = new HttpClient2();
            
            String s1 = httpclient.delete(s);
            
            // Unlike the branches below, this one returns whether or not a listener exists.
            if(s1 == null) {
                if(listener != null)
                {
                    listener.notifyIndexedError(callback, 46, null);
                }
                return;
            }

            ResponseSerializer.getInstance();
            List<HueError> obj = ResponseSerializer.getErrors(s1);
            if(obj.size() != 0)
            {
            	// Only the first error is reported.
            	HueError obj1 = obj.get(0);
            	
                if(listener != null)
                {
                    listener.notifyIndexedError(callback, obj1.code, obj1.message);
                    return;
                }
            } else
            if(!ResponseSerializer.isSuccess(s1))
            {
                if(listener != null)
                {
                    listener.notifyIndexedError(callback, 52, "Unable to parse response");
                    return;
                }
            } else
            {
                // groupId is used directly as the cache key, so it must equal the key the group
                // was stored under, which is the alias in the load and create paths.
                result.cache.groups.remove(groupId);
                if(listener != null)
                {
                    listener.notifyResourceChanged(ErrorCodes.GROUPS_CACHE_UPDATED.intValue(), result);
                    
                }
                if(listener != null)
                    listener.notifyFinished(callback);
            }
        }
        catch(Exception exception)
        {
            if(listener != null)
            {
                listener.notifyIndexedError(callback, 42, exception.getMessage());
            }
        }
    }
}
