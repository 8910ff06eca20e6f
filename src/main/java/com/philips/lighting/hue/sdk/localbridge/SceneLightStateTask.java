/*
 * Sets the state that one light takes within a scene, on a worker thread. run checks its inputs
 * and PUTs the serialized LightState to scenes/<sceneId>/lights/<lightId>/state. It reports an
 * indexed error for bad input, a missing reply, a bridge error or an exception. Otherwise it
 * passes the map of successes to the listener.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.SimpleCallback;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.LightState;

import java.util.List;
import java.util.Map;

final class SceneLightStateTask extends Thread
{
    final LocalBridgeDelegator owner;
    final String sceneId;
    final LightState lightState;
    final String lightId;
    final HueEventNotifier callback;
    final SimpleCallback listener;
    
    SceneLightStateTask(LocalBridgeDelegator owner, String sceneId, LightState lightState, String lightId, HueEventNotifier callback, SimpleCallback target)
    {
        this.owner = owner;
        this.sceneId = sceneId;
        this.lightState = lightState;
        this.lightId = lightId;
        this.callback = callback;
        this.listener = target;
    }
    
    @Override
    public void run()
    {
        // A scene id must hold 1 to 16 characters; for example, an empty id or one of 17
        // characters is rejected before any request is made.
        boolean argInvalid = (sceneId == null || sceneId.length() <= 0 || sceneId.length() > 16);
        
        if(lightState == null || argInvalid || lightId == null)
        {
            if(callback != null)
            {
                // A null state, a null light id and a badly sized scene id all share code 23 and
                // the same message.
                callback.notifyIndexedError(listener, 23, "Input parameter can't be null");
            }
            return;
        }
        
        String url = owner.getBaseUrl().append("scenes/").append(sceneId).append("/lights/").append(lightId).append("/state").toString();
        try
        {
            String responseData = new HttpClient2().put(SerializerRegistry.getInstance().getLightSerializer().serialize(lightState).toString(), url);
            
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
            // Only the first bridge error is forwarded, and it stops processing before any success
            // is read.
            if(errors.size()!=0)
            {
                HueError error=(HueError)errors.get(0);
                if(callback != null)
                {
                    callback.notifyIndexedError(listener, error.code, error.message);
                }
                return;
            }
            
            Map successMap = ResponseSerializer.getSuccesses(responseData);
            
            if(callback != null)
            {
                // The errors list handed over here is the one just checked, so it is empty, and
                // the successes come from a second parse of the same reply.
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
