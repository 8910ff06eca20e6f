/*
 * Renames one light on the bridge on a worker thread and keeps the local light cache in step. run
 * PUTs the serialized name to lights/<alias>/name. On a reply without errors it writes the new
 * name into the cached light, announces a resource change with the cache, and then reports
 * completion. A missing reply, a bridge error or an exception each ends with one indexed error to
 * the listener, and an exception is also logged when logging is on.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.ListCallback;
import com.philips.lighting.hue.sdk.ErrorCodes;
import com.philips.lighting.hue.sdk.bridge.api.BridgeCache;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.util.log.Logger;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.HueError;

import java.util.List;
import java.util.Map;

final class LightRenameTask extends Thread
{
    final LocalBridgeDelegator owner;
    final Light light;
    final HueEventNotifier callback;
    final ListCallback listener;
    final PortalGateway cache;
    
    LightRenameTask(LocalBridgeDelegator owner, Light bulb, HueEventNotifier callback, ListCallback target, PortalGateway cache)
    {
        this.owner = owner;
        this.light = bulb;
        this.callback = callback;
        this.listener = target;
        this.cache = cache;
    }

    @Override
    public void run()
    {
        try
        {
            String bodyPayload = SerializerRegistry.getInstance().getLightSerializer().serializeName(light).toString();
            
            // The light is addressed by its alias field, which is also the key used later to find
            // it in the cache.
            String urlRename = owner.getBaseUrl().append("lights/").append(light.alias).append("/name").toString();
            
            String response = new HttpClient2().put(bodyPayload, urlRename);
                    
            if(response == null)
            {
                if(callback != null)
                {
                    callback.notifyIndexedError(listener, 46,"Unable to update name of Light");
                }
                return;
            }
                 						
            List errors = null;
            errors = ResponseSerializer.getInstance().getErrors(response);
            if(errors.size()!=0)
            {
                HueError error=(HueError)errors.get(0);
                if(callback != null)
                {
                    callback.notifyIndexedError(listener, error.code, error.message);
                }
                return;						
            }
            // update the cache when success
            processSuccess(light.alias,light.name);
            // The cache is updated before this notification, so receivers of the change event
            // already see the new name.
            if(callback != null)
            {
                callback.notifyResourceChanged(ErrorCodes.errorCode1140.intValue(), cache);
            }
            if(callback != null)
            {
                callback.notifyFinished(listener);
            }
        }
        catch(Exception ex)
        {	
            // The exception is logged before the listener is told, so the log keeps the whole
            // exception while the listener receives only its message.
            if(Logger.isEnabled())
            {
                Logger.log("PHLocalBridgeDelegator1_0", "Exception: " + ex);
            }

            if(callback != null)
            {
                callback.notifyIndexedError(listener, 42, ex.getMessage());
            }
        }
    }
    
    /**
     * Changes the cached Light object in place, so every reference to that object sees the new
     * name; no entry is ever added.
     */
    private void processSuccess(String id, String newName)
    {
        BridgeCache bridgeCache = this.cache.cache;
            
        //if found update it otherwise ignore..
        Map lights=bridgeCache.lights;
        if(lights.containsKey(id))
        {
            ((Light)lights.get(id)).name=newName;
        }
    }
}
