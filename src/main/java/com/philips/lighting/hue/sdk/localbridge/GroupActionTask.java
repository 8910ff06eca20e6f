/*
 * Sends a group action to the bridge on its own thread and reports one outcome to the listener
 * through the HueEventNotifier. run serializes the action with the command serializer and PUTs it
 * to groups/<groupId>/action on the owner's base URL. It then reports one of four results: code 46
 * when no reply comes back, the bridge's first error, a finish, or code 42 with the exception
 * message.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.SimpleCallback;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.model.HueError;

import java.util.List;

final class GroupActionTask extends Thread
{
    final LocalBridgeDelegator owner;
    final String groupId;
    final String action;
    final HueEventNotifier callback;
    final SimpleCallback listener;
    
    GroupActionTask(LocalBridgeDelegator owner, String groupId, String action, HueEventNotifier callback, SimpleCallback target)
    {
        this.owner = owner;
        this.groupId = groupId;
        this.action = action;
        this.callback = callback;
        this.listener = target;
    }

    @Override
    public void run()
    {
        String id = groupId;
        
        String url = owner.getBaseUrl().append("groups/").append(id).append("/action").toString();
        try
        {
            // The serialized action is the request body, and a null return from put is treated as
            // an unusable reply rather than as an exception.
            String responseData = new HttpClient2().put(SerializerRegistry.getInstance().getCommandSerializer().serializeAction(action).toString(), url);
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
            // Only the first error is reported even when the bridge returns several; the rest are
            // dropped.
            if(errors.size()!=0)
            {
                HueError error=(HueError)errors.get(0);
                if(callback != null)
                {
                    callback.notifyIndexedError(listener, error.code, error.message);
                }
                return;
            }
            if(callback != null)
            {
                callback.notifyFinished(listener);
            }
        }
        catch(Exception ex)
        {
            // Any failure while building, sending or parsing ends here, so the listener still gets
            // a callback.
            if(callback != null)
            {
                callback.notifyIndexedError(listener, 42, ex.getMessage());
            }
        }

    }
    
}
