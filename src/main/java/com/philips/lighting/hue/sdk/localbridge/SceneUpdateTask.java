/*
 * Writes a changed scene to the bridge on a worker thread and mirrors it in the local cache. run
 * PUTs the command-serialized scene to scenes/<id>. After a reply without errors it stores the
 * scene under its id in the cache's scenes map and announces a resource change with the cache. It
 * then passes the reply's successes to the listener.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.SimpleCallback;
import com.philips.lighting.hue.sdk.ErrorCodes;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Scene;

import java.util.List;
import java.util.Map;

final class SceneUpdateTask extends Thread
{
    final LocalBridgeDelegator owner;
    final Scene scene;
    final HueEventNotifier callback;
    final SimpleCallback listener;
    final PortalGateway cache;
    
    SceneUpdateTask(LocalBridgeDelegator owner, Scene scene, HueEventNotifier callback, SimpleCallback target, PortalGateway cache)
    {
        this.owner = owner;
        this.scene = scene;
        this.callback = callback;
        this.listener = target;
        this.cache = cache;
    }
    
    @Override
    public void run()
    {
        
        String url = owner.getBaseUrl().append("scenes/").append(scene.id).toString();
        try
        {
            String responseData = new HttpClient2().put(SerializerRegistry.getInstance().getCommandSerializer().serialize(scene).toString(), url);
            if(responseData==null)
            {
                if(callback != null)
                {
                    callback.notifyIndexedError(listener, 46, "Unsupported Response from Bridge");
                }
                return;
            }
                
            List errors = null;
            errors = ResponseSerializer.getInstance().getErrors(responseData);
            // The cache is written only after this check, so a rejected update leaves the cached
            // scene as it was.
            if(errors.size()!=0)
            {
                HueError error=(HueError)errors.get(0);
                if(callback != null)
                {
                    callback.notifyIndexedError(listener, error.code, error.message);
                }
                return;
            }
            // update the cache
            
            cache.cache.scenes.put(scene.id, scene);
            
            // The stored entry is the caller's Scene object itself and replaces any earlier entry
            // with the same id. It is in place before listeners hear of the change.
            if(callback != null)
            {
                callback.notifyResourceChanged(ErrorCodes.errorCode1144.intValue(), cache);
            }
            
            Map successMap = ResponseSerializer.getSuccesses(responseData);
            
            if(callback != null)
            {
                // The errors list passed along is empty at this point, since a non-empty one
                // returned earlier.
                callback.notifyMap(listener, successMap, errors);
            }
        }
        catch(Exception ex)
        {
            if(callback != null)
            {
                callback.notifyIndexedError(listener, 42, ex.getMessage());
            }
        }

    }
}
