/*
 * Deletes one schedule on the bridge from a worker thread and, after a confirmed success, drops it
 * from the local cache. run sends DELETE to schedules/<id> and reports one outcome through the
 * notifier when one is set. That outcome is code 46 for no reply, the first bridge error, a finish
 * after the cache update and change notice, code 52 when the reply is neither an error nor a
 * success, or code 42 on an exception.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.StatusCallback;
import com.philips.lighting.hue.sdk.ErrorCodes;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.model.HueError;

import java.util.List;

/**
 * Task which will execute in separate thread to delete a schedule.
 */
final class ScheduleDeleteTask extends Thread
{
    final LocalBridgeDelegator owner;
    final String scheduleId;
    final HueEventNotifier callback;
    final StatusCallback target;
    final PortalGateway cache;
    
    ScheduleDeleteTask(LocalBridgeDelegator owner, String id, HueEventNotifier callback, StatusCallback target, PortalGateway cache)
    {
        this.owner = owner;
        this.scheduleId = id;
        this.callback = callback;
        this.target = target;
        this.cache = cache;
    }

    @Override
    public void run()
    {
        
        try
        {
            String urlSchedule = owner.getBaseUrl().append("schedules/").append(scheduleId).toString();
            String response = new HttpClient2().delete(urlSchedule);
            if(response==null)
            {
                if(callback != null)
                {
                    // No message text is sent with this code, unlike the other failure paths.
                    callback.notifyIndexedError(target, 46, null);
                }
                return;
            }
            
            List errors = ResponseSerializer.getInstance().getErrors(response);
            if(errors.size()!=0)
            {
                HueError error=(HueError)errors.get(0);
                if(callback != null)
                {
                    callback.notifyIndexedError(target, error.code, error.message);
                }
                return;
            }
            
            // An error-free reply is not enough; the reply must also parse as a success, or it
            // falls through to code 52 below.
            if(ResponseSerializer.isSuccess(response))
            {
                // The cache entry is removed before the change notice and the finish, so listeners
                // see the schedule already gone.
                processSuccess(scheduleId);
                if(callback != null)
                {
                    callback.notifyResourceChanged(ErrorCodes.errorCode1143.intValue(), cache);
                }
                if(callback != null)
                {
                    callback.notifyFinished(target);
                }
                return;
            }
            
            //error
            if(callback != null)
            {
                callback.notifyIndexedError(target, 52, "Unable to parse response");
            }
            return;
        }
        catch(Exception ex)
        {
            if(callback != null)
            {
                callback.notifyIndexedError(target, 42, ex.getMessage());
            }
        }

    }
    
    /**
     * Removes the deleted schedule from the cache.
     * @param id the identifier of the deleted schedule.
     */
    private void processSuccess(String id)
    {
        // Removing an id that is not cached leaves the map unchanged.
        cache.cache.schedules.remove(id);
    }
}
