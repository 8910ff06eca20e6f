/*
 * Keeps, per LightApi, a list of periodic HeartbeatTask jobs that run on this Timer's background
 * thread, with at most one task for each HeartbeatType. startHeartbeat checks its arguments and
 * the registry, cancels any task of the same type for that api, then schedules a new one and
 * records it. stopHeartbeat cancels and unrecords tasks by type and drops the api's entry once its
 * list is empty, which is what isHeartbeatRunning reports on.
 */
package com.philips.lighting.hue.sdk.heartbeat;

import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.hue.sdk.exception.ParsingException;
import com.philips.lighting.model.LightApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public final class HeartbeatTimer extends Timer
{
  private HashMap heartbeatTasks;
  
  public HeartbeatTimer()
  {
    heartbeatTasks = new HashMap();
  }
  
  public final void startHeartbeat(LightApi api, long interval, HeartbeatType type)
  {
    // FULL_CONFIG needs at least 1000 ms and every other type at least 100 ms, so 500 ms passes
    // for LIGHTS but throws for FULL_CONFIG. This runs before the null check, so a null type with
    // an interval under 100 ms fails here.
    if (((interval < 100L) && (type != HeartbeatType.FULL_CONFIG)) || ((interval < 1000L) && (type == HeartbeatType.FULL_CONFIG)))
      throw new IllegalArgumentException("Heartbeat timer should be atleast 1000ms");
    if ((api == null) || (type == null))
      throw new IllegalArgumentException("Input parameter can't be null");
    SerializerRegistry cache = SerializerRegistry.getInstance();
    
    // Fails when the cache holds nothing for the requested resource type
    if (type == HeartbeatType.CONFIG) {
      if (cache.getConfigurationSerializer() == null) {
        // ParsingException is unchecked, since the method declares no throws clause; types with no
        // branch below, such as FULL_CONFIG, skip the registry check.
        throw new ParsingException("Invalid API call for Portal");
      }
    }
    else if (type == HeartbeatType.GROUPS) {
      if (cache.getGroupSerializer() == null) {
        throw new ParsingException("Invalid API call for Portal");
      }
    }
    else if (type == HeartbeatType.LIGHTS) {
      if (cache.getLightSerializer() == null) {
        throw new ParsingException("Invalid API call for Portal");
      }
    }
    else if (type == HeartbeatType.SCENES) {
      if (cache.getSceneSerializer() == null) {
        throw new ParsingException("Invalid API call for Portal");
      }
    }
    else if (type == HeartbeatType.SCHEDULES) {
      if (cache.getScheduleSerializer() == null) {
        throw new ParsingException("Invalid API call for Portal");
      }
    }
    else if (type == HeartbeatType.SENSORS) {
      if (cache.getSensorSerializer() == null) {
        throw new ParsingException("Invalid API call for Portal");
      }
    }
    else if ((type == HeartbeatType.RULES) && (cache.getRuleSerializer() == null)) {
      throw new ParsingException("Invalid API call for Portal");
    }

    // Cancelling the earlier task of this type first keeps one task per api and type; if that
    // empties the list, the entry is removed and a fresh list is built below.
    stopHeartbeat(api, type);
    List list;
    if (heartbeatTasks.get(api) != null) {
      list = (ArrayList)heartbeatTasks.get(api);
    } else {
      list = new ArrayList();
    }
    HeartbeatTask task = new HeartbeatTask(api, type);
    // A new task is built on each call because a scheduled TimerTask cannot be scheduled again;
    // delay 0 runs the first beat at once, then it repeats every interval ms.
    schedule(task, 0L, interval);
    list.add(task);
    this.heartbeatTasks.put(api, list);
  }
  
  public final void stopHeartbeat(LightApi api, HeartbeatType type) {
    if ((api != null) || (type != null)) {
      List list = (ArrayList)heartbeatTasks.get(api);
      if (list != null) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
          HeartbeatTask task = (HeartbeatTask)iterator.next();
          if (task.getType() == type) {
            task.cancel();
            iterator.remove();
          } 
        } 
      } 
      // Removing the emptied entry makes isHeartbeatRunning return false once the last task for
      // that api is stopped.
      if ((heartbeatTasks.get(api) == null) || (((ArrayList)heartbeatTasks.get(api)).isEmpty()))
        heartbeatTasks.remove(api); 
    } 
  }
  
  public final boolean isHeartbeatRunning(LightApi api) {
    return (api != null) ? heartbeatTasks.containsKey(api) : false;
  }
  
  public final void stopAllHeartbeats(LightApi api) {
    if (api != null) {
      // Stopping every enum type in turn cancels all of the api's tasks and removes its entry; the
      // Timer thread itself keeps running.
      HeartbeatType[] types = HeartbeatType.values();
      int i = types.length;
      for (int j = 0; j < i; j++) {
        HeartbeatType type = types[j];
        stopHeartbeat(api, type);
      } 
    } 
  }
}
