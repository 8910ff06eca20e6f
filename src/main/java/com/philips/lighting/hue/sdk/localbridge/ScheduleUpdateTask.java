/*
 * Sends a schedule to the bridge on a worker thread, creating it when the cache does not hold it
 * and updating it otherwise, then merges the outcome into the local cache. run picks a user id and
 * the route that the schedule's command targets. It serializes the schedule with that route and
 * the device's API version, then sends it with POST to schedules or PUT to schedules/<alias>.
 * After an error-free reply, a new schedule takes the id the bridge returns and processSuccess
 * updates the cache, after which the listener hears of the resource change and the finish. Other
 * outcomes become one indexed error.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.StatusCallback;
import com.philips.lighting.hue.sdk.ErrorCodes;
import com.philips.lighting.hue.sdk.bridge.api.BridgeCache;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.common.wrappers.sdk.ColorMode;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Schedule;
import com.philips.lighting.model.LightState;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Task which will execute in separate thread to update a schedule.
 */
final class ScheduleUpdateTask extends Thread
{
    final LocalBridgeDelegator owner;
    final PortalGateway cache;
    final Schedule schedule;
    final HueEventNotifier callback;
    final StatusCallback target;
    
    ScheduleUpdateTask(LocalBridgeDelegator owner, PortalGateway cache, Schedule schedule, HueEventNotifier callback, StatusCallback target)
    {
        this.owner = owner;
        this.cache = cache;
        this.schedule = schedule;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public void run()
    {
        
        try
        {
            // use the schedule's own username, else the one of the cached schedule, else the delegator's
            String userId;
            // When the alias is cached, the cached schedule's username is taken as it is, even if
            // null or empty, in place of the delegator's.
            if(schedule.username!=null && !schedule.username.equals(""))
            {
                userId=schedule.username;
            }
            else
            {
                userId=owner.username;
                if(schedule.alias!=null && cache.cache.getScheduleMap().containsKey(schedule.alias))
                {
                    userId=((Schedule)cache.cache.getScheduleMap().get(schedule.alias)).username;
                }
            }
            String requestRoute=null;
            
            // The route is the bridge path the schedule's command will call, built with the chosen
            // user id: a light id gives lights/<id>/state and a group id gives groups/<id>/action.
            // The light id is checked first, so a schedule with both targets the light. With none
            // of the three ids the route stays null and is passed to the serializer as it is.
            if(schedule.lightId!=null)
            {
                requestRoute=LocalBridgeDelegator.getApiPath(userId).append("lights/").append(schedule.lightId).append("/state").toString();
            }
            else if(schedule.groupId!=null)
            {
                requestRoute=LocalBridgeDelegator.getApiPath(userId).append("groups/").append(schedule.groupId).append("/action").toString();
            }
            else if(schedule.sceneId!=null)
            {
                //a scene schedule targets the action of its group, or of group 0 when no group is set
                if(schedule.groupId!=null)
                    requestRoute=LocalBridgeDelegator.getApiPath(userId).append("groups/").append(schedule.groupId).append("/action").toString();
                else
                    requestRoute=LocalBridgeDelegator.getApiPath(userId).append("groups/0/action").toString();
            }
            
            // The serializer receives the schedule, the route, the method name PUT and the cached
            // device's API version.
            final String bodyPayload =SerializerRegistry.getInstance().getScheduleSerializer().serialize(schedule,requestRoute,"PUT", cache.cache.getDevice().apiVersion).toString();
            
            if(bodyPayload == null)
            {
                if(callback != null)
                {
                    callback.notifyIndexedError(target, 44, "Input parameter can't be null");
                }
                return;
            }
            
            // A schedule the bridge does not hold yet is new: it is created with POST on schedules,
            // and the bridge answers its identifier.
            boolean create = schedule.alias == null || !cache.cache.getScheduleMap().containsKey(schedule.alias);
            // For example, alias 3 held in the cache yields <base>schedules/3 and a PUT, while a
            // null or unknown alias yields <base>schedules and a POST.
            String urlSchedule = owner.getBaseUrl().append("schedules").append(create ? "" : "/" + schedule.alias).toString();
            
            String response = create ? new HttpClient2().post(bodyPayload, urlSchedule) : new HttpClient2().put(bodyPayload, urlSchedule);
            
            if(response==null)
            {
                if(callback != null)
                {
                    callback.notifyIndexedError(target, 46, null);
                }
                return;
            }
            
            List errors=ResponseSerializer.getInstance().getErrors(response);
            if(errors.size()!=0)
            {
                HueError error=(HueError)errors.get(0);
                if(callback != null)
                {
                    callback.notifyIndexedError(target, error.code, error.message);
                }
                return;
            }
            
            if(create)
            {
                // The new alias must be set before processSuccess, which uses it as the cache key;
                // the value comes from the success entry keyed id in the reply.
                schedule.alias = (String) ResponseSerializer.getSuccesses(response).get("id");
            }
            processSuccess(response);
            
            if(callback != null)
            {
                callback.notifyResourceChanged(ErrorCodes.errorCode1143.intValue(), cache);
            }
            if(callback != null)
            {
                callback.notifyFinished(target);
            }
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
     * Processes a succesfull response from the Bridge.
     * @param response the Bridge response to process.
     */
    private void processSuccess(String response)
    {
        Schedule updateSchedule = schedule;
        PortalGateway bridgeCache = cache;
        
        // The success keys drive the merge: each key is matched by its ending, so only the fields
        // the bridge confirmed are copied from the sent schedule into the cached one.
        Map succesValues=ResponseSerializer.getSuccesses(response);
        
        // A schedule not yet cached, such as a newly created one, is stored as the sent object
        // itself under its alias. When the cache has no schedules map yet, a new HashMap is
        // created and set on the cache.
        Schedule cachedSchedule = (Schedule)bridgeCache.cache.schedules.get(updateSchedule.alias);
        if(cachedSchedule==null)
        {
            BridgeCache resources = bridgeCache.cache;
            Map schedules = resources.schedules;
            if(schedules==null)
            {
                schedules = new HashMap<>();
            }
            
            //fill in the username if not done
            if(updateSchedule.username==null || updateSchedule.username.equals(""))
            {
                // A new entry without a username gets the bridge info's username, whereas an
                // existing entry below gets the cached device's username.
                updateSchedule.username=resources.bridgeInfo.username;
            }
            
            schedules.put(updateSchedule.alias, updateSchedule);
            resources.schedules = schedules;
            return;
        }
        //update cache
        if(cachedSchedule.username==null || cachedSchedule.username.equals(""))
        {
            // An existing entry gets a username only when it has none, and one already set is kept
            // even if the sent schedule carries another.
            String username=bridgeCache.cache.getDevice().username;
            cachedSchedule.username=username;
        }
        
        // Each key is tested against the endings name, description, time, command and status in
        // that order, and it updates at most one group of fields; a key with none of these endings
        // is ignored.
        Iterator<String> propertyIterator=succesValues.keySet().iterator();
        while(propertyIterator.hasNext())
        {
            String propertyPath = propertyIterator.next();
            if(propertyPath.endsWith("name"))
            {
                cachedSchedule.name=updateSchedule.name;
            }
            else if(propertyPath.endsWith("description"))
            {
                cachedSchedule.description=updateSchedule.description;
            }
            else if(propertyPath.endsWith("time"))
            {
                // A confirmed time key refreshes all five timing fields at once, not only time.
                cachedSchedule.time=updateSchedule.time;
                cachedSchedule.startTime=updateSchedule.startTime;
                cachedSchedule.endTime=updateSchedule.endTime;
                cachedSchedule.recurrence=updateSchedule.recurrence;
                cachedSchedule.timezone=updateSchedule.timezone;
            }
            else if(propertyPath.endsWith("command"))
            {
                // A confirmed command replaces the target light and group ids, then merges the
                // command field by field. Only non-null fields of the sent LightState overwrite
                // the cached one, and a missing cached command starts as a new LightState.
                cachedSchedule.lightId=updateSchedule.lightId;
                cachedSchedule.groupId=updateSchedule.groupId;
                
                LightState updateCommand = updateSchedule.command;
                LightState cachedCommand = cachedSchedule.command;
                if(updateCommand != null)
                {
                    if(cachedCommand == null)
                    {
                        cachedCommand = new LightState();
                    }
                    // These flags record which colour inputs were sent, so that the colour mode
                    // can be derived afterwards; colorLoop counts toward hue and saturation.
                    boolean useSaturation=false;
                    
                    if(updateCommand.on!=null)
                    {
                        cachedCommand.on=updateCommand.on;
                    }
                    if(updateCommand.effect!=null)
                    {
                        cachedCommand.effect=updateCommand.effect;
                    }
                    if(updateCommand.brightness!=null)
                    {
                        cachedCommand.setBrightness(updateCommand.brightness, false);
                    }
                    if(updateCommand.colorMode!=null)
                    {
                        // An explicit colour mode is copied here, but it is overwritten below when
                        // any colour value was sent.
                        cachedCommand.colorMode=updateCommand.colorMode;
                    }
                    boolean useColorTemperature=false;
                    if(updateCommand.colorTemperature!=null)
                    {
                        cachedCommand.setColorTemperature(updateCommand.colorTemperature, false);
                        useColorTemperature=true;
                    }
                    
                    if(updateCommand.alert!=null)
                    {
                        cachedCommand.alert=updateCommand.alert;
                    }
                    if(updateCommand.saturation!=null)
                    {
                        cachedCommand.setSaturation(updateCommand.saturation, false);
                        useSaturation=true;
                    }
                    if(updateCommand.colorLoop!=null)
                    {
                        cachedCommand.colorLoop=updateCommand.colorLoop;
                        useSaturation=true;
                    }
                    
                    if(updateCommand.transitionTime!=null)
                    {
                        cachedCommand.transitionTime=updateCommand.transitionTime;
                    }
                    boolean useXY=false;
                    if(updateCommand.x!=null)
                    {
                        cachedCommand.setX(updateCommand.x, false);
                        useXY=true;
                    }
                    if(updateCommand.y!=null)
                    {
                        cachedCommand.setY(updateCommand.y, false);
                        useXY=true;
                    }
                    
                    // The three checks run in this order, so the last match wins: XY over colour
                    // temperature over hue and saturation. For example, sending saturation 200 and
                    // x 0.4 leaves the mode as XY, while sending only colorLoop sets the hue and
                    // saturation mode.
                    if(useSaturation)
                    {
                        cachedCommand.colorMode = ColorMode.COLORMODE_HUE_SATURATION;
                    }
                    if (useColorTemperature)
                    {
                        cachedCommand.colorMode = ColorMode.COLORMODE_CT;
                    }
                    if (useXY)
                    {
                        cachedCommand.colorMode = ColorMode.COLORMODE_XY;
                    }
                }
                // Assigning back matters when the cached command was null and a new LightState was
                // built; with no sent command, a null cached command stays null.
                cachedSchedule.command=cachedCommand;
            }
            else if(propertyPath.endsWith("status"))
            {
                cachedSchedule.status=updateSchedule.status;
            }
        }
    }
}
