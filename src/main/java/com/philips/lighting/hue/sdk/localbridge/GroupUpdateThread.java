/*
 * Sends a PUT of the serialized group to <baseUrl>groups/<groupId> from a background thread. When
 * the bridge reports no errors, it renames an entry among the gateway's cached resource links
 * using the separate action handle. If action's alias names a cached resource link, that link is
 * renamed; otherwise every SdkLightGroup member with the same uniqueId as action is renamed. The
 * callback then receives the success map and error list through notifyMap, followed by
 * notifyFinished. Failures report 46 for no response, the bridge's first error code, or 42 for any
 * exception.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.BasicCallback;
import com.philips.lighting.hue.sdk.ErrorCodes;
import com.philips.lighting.hue.sdk.bridge.api.BridgeCache;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.GroupSerializer;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.exception.TimeoutException;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.model.Entity;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.handle.Handle;
import com.philips.lighting.model.handle.SdkLightGroup;
import com.philips.lighting.model.handle.SdkLightInfo;

import java.util.List;
import java.util.Map;

final class GroupUpdateThread extends Thread
{
    final ItemGroup group;
    final String groupId;
    final HueEventNotifier listener;
    /**
     * Supplies the alias, uniqueId and name used for the cache rename, while group supplies the
     * request body.
     */
    final Handle action;
    final PortalGateway result;

    final BasicCallback callback;

    final LocalBridgeDelegator owner;
    GroupUpdateThread(LocalBridgeDelegator localbridgedelegator, ItemGroup group, String groupId, HueEventNotifier notifier, BasicCallback callback, Handle iaction, PortalGateway result)
    {
        super();
        owner = localbridgedelegator;
        this.group = group;
        this.groupId = groupId;
        listener = notifier;
        this.callback = callback;
        action = iaction;
        this.result = result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run()
    {
        try
        {
        	GroupSerializer serializer = SerializerRegistry.getInstance().getGroupSerializer();
        	String s = serializer.serialize(group).toString();
        	
            if(s == null) {
            	TimeoutException exception = new TimeoutException();
            	throw exception;
            }

            String s1 = owner.getBaseUrl().append("groups/").append(groupId).toString();
            
            HttpClient2 httpclient = new HttpClient2();
            String s3 = httpclient.put(s, s1);
            if(s3 == null)
            {
                // With no listener this branch falls through and the thread ends without
                // reporting.
                if(listener != null)
                {
                    listener.notifyIndexedError(callback, 46, null);
                    return;
                }
            } else
            {
            	ResponseSerializer.getInstance();
            	List<HueError> errors = ResponseSerializer.getErrors(s3);
            	// Successes are read here for the callback and read again below to drive the
            	// rename.
            	Map<String, Object> successes = ResponseSerializer.getSuccesses(s3);
                if(errors.size() != 0)
                {
                	// Only the first error is reported.
                	HueError obj = errors.get(0);
                	
                    if(listener != null)
                    {
                        listener.notifyIndexedError(callback, obj.code, obj.message);
                        return;
                    }
                } else
                {
                	Map<?, ?> updated = ResponseSerializer.getSuccesses(s3);
                	BridgeCache bridgeCache = result.cache;
                	Entity handle = (Handle) bridgeCache.resourceLinks.get(action.alias);
                	if(handle == null)
                	{
                		// Not a known resource link: update the matching light infos of the light groups
                		for(Handle resource : (List<Handle>) bridgeCache.getResourceLinkList())
                		{
                			if(resource instanceof SdkLightGroup)
                			{
                				for(SdkLightInfo lightInfo : ((SdkLightGroup) resource).members)
                				{
                					// Calls equals on each member's uniqueId, so cached members
                					// need a non-null uniqueId.
                					if(lightInfo.uniqueId.equals(action.uniqueId))
                					{
                						lightInfo.name = action.name;
                					}
                				}
                			}
                		}
                	} else
                	{
                		// The name is set once per success key, so with an empty success map the
                		// cached link keeps its old name.
                		for(Object key : updated.keySet())
                		{
                			handle.name = action.name;
                		}
                	}
                    
                    if(listener != null)
                    {
                        // Signals a resource-links change, not a groups change, because only the
                        // resource links in the cache were altered.
                        listener.notifyResourceChanged(ErrorCodes.RESOURCE_LINKS_CACHE_UPDATED.intValue(), result);
                    }
                    if(listener != null)
                    {
                    	HueEventNotifier listener2 = listener;
                        BasicCallback basiccallback = callback;
                        // notifyMap is called before notifyFinished, so the callback gets the
                        // per-key results first.
                        listener2.notifyMap(basiccallback, successes, errors);
                        HueEventNotifier hueevents = listener;
                        BasicCallback basiccallback1 = callback;
                        hueevents.notifyFinished(basiccallback1);
                        return;
                    }
                }
            }
        }
        catch(Exception exception)
        {
            if(listener != null)
            {
                // Any exception is reported as 42 with its message.
                listener.notifyIndexedError(callback, 42, exception.getMessage());
            }
        }
    }
}
