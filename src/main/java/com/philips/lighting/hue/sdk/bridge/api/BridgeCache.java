/*
 * Holds the latest known bridge resources in memory: lights, groups, sensors, scenes, schedules,
 * rules and resource links each live in their own Map, beside one Device2 for bridge information.
 * The map getters hand out the live map objects, while the list getters copy the map values into a
 * fresh ArrayList on every call and the two sensor queries filter those values. Public fields and
 * setters let other code swap whole maps, so readers see whatever map was last assigned.
 */
package com.philips.lighting.hue.sdk.bridge.api;

import com.philips.lighting.model.Device2;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.LightRepository;
import com.philips.lighting.sensor.SensorResource;
import com.philips.lighting.model.handle.Handle;
import com.philips.lighting.model.rule.Rule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BridgeCache
    implements com.philips.lighting.resource.ResourceCache
{
    public Map groups;
    /**
     * Neither the constructor nor any method here assigns this, so getDevice returns null until
     * code sets the public field.
     */
    public Device2 bridgeInfo;
    public Map lights;
    public Map resourceLinks;
    public Map scenes;
    public Map schedules;
    public Map rules;
    public Map sensors;

    public BridgeCache()
    {
        // Each map starts as an empty HashMap, so the getters return empty maps and lists rather
        // than null until something is stored.
        lights = new HashMap();
        groups = new HashMap();
        sensors = new HashMap();
        scenes = new HashMap();
        schedules = new HashMap();
        rules = new HashMap();
        resourceLinks = new HashMap();
    }

    public final void setLightMap(Map map)
    {
        // Replaces the reference rather than copying entries, so later changes the caller makes to
        // map show through the cache; passing null makes getLightList throw NullPointerException
        // at lights.values().
        lights = map;
    }

    public final void setGroupMap(Map map)
    {
        groups = map;
    }

    public final void setSensorMap(Map map)
    {
        sensors = map;
    }

    public final void setSceneMap(Map map)
    {
        scenes = map;
    }

    @Override
    public final List getLightList()
    {
        List list = new ArrayList();
        // Builds a new list on each call by walking the map's values; any value that is not a
        // Light throws ClassCastException, and the order follows the map's iteration order, which
        // is unspecified for the default HashMap.
        for(Iterator iterator = lights.values().iterator(); iterator.hasNext(); list.add((Light)iterator.next()));
        return list;
    }

    @Override
    public final Device2 getDevice()
    {
        return bridgeInfo;
    }

    @Override
    public final Map getGroupMap()
    {
        // Returns the live map, so callers that change it change the cache itself.
        return groups;
    }

    @Override
    public final Map getSensorMap()
    {
        return sensors;
    }

    // Configured sensors, split by whether they are ready
    @Override
    public final List getConfiguredSensors(boolean flag)
    {
        // Reads the live values view, so the result reflects the map at call time; each value must
        // be a SensorResource or the cast below throws.
        Collection collection = sensors.values();
        List list = (List)new ArrayList();
        for(Iterator iterator = collection.iterator(); iterator.hasNext();)
        {
            SensorResource sensor = (SensorResource)iterator.next();
            // Unconfigured sensors are left out in both modes. For example, a configured sensor
            // that is not ready appears only when flag is false.
            if(flag && sensor.configured && sensor.ready)
                list.add(sensor);
            else
            if(!flag && sensor.configured && !sensor.ready)
                list.add(sensor);
        }

        return list;
    }

    @Override
    public final Map getLightMap()
    {
        return lights;
    }

    @Override
    public final List getGroupList()
    {
        List list = new ArrayList();
        for(Iterator iterator = groups.values().iterator(); iterator.hasNext(); list.add((ItemGroup)iterator.next()));
        return list;
    }

    @Override
    public final Map getSceneMap()
    {
        return scenes;
    }

    @Override
    public final Map getRuleMap()
    {
        return rules;
    }

    @Override
    public final Map getScheduleMap()
    {
        return schedules;
    }

    @Override
    public final List getResourceLinkList()
    {
        List list = new ArrayList();
        for(Iterator iterator = resourceLinks.values().iterator(); iterator.hasNext(); list.add((Handle)iterator.next()));
        return list;
    }

    @Override
    public final Map getResourceLinkMap()
    {
        return resourceLinks;
    }

    @Override
    public final List getRuleList()
    {
        List list = new ArrayList();
        for(Iterator iterator = rules.values().iterator(); iterator.hasNext(); list.add((Rule)iterator.next()));
        return list;
    }

    // Sensors that have a state and a unique id
    @Override
    public final List getActiveSensors()
    {
        Collection collection = sensors.values();
        List list = (List)new ArrayList();
        for(Iterator iterator = collection.iterator(); iterator.hasNext();)
        {
            SensorResource sensor = (SensorResource)iterator.next();
            // Both fields must be non-null; for example a sensor with a state but a null uniqueId
            // is left out.
            if(sensor.state != null && sensor.uniqueId != null)
                list.add(sensor);
        }

        return list;
    }
}
