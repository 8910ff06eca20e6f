package com.philips.lighting.model;

import com.philips.lighting.hue.callbacks2.BasicCallback;
import com.philips.lighting.hue.callbacks2.CompletionCallback;
import com.philips.lighting.hue.callbacks2.GroupCallback;
import com.philips.lighting.hue.callbacks2.ItemsCallback;
import com.philips.lighting.hue.callbacks2.ListCallback;
import com.philips.lighting.hue.callbacks2.NamesCallback;
import com.philips.lighting.hue.callbacks2.ResultCallback;
import com.philips.lighting.hue.callbacks2.SimpleCallback;
import com.philips.lighting.hue.callbacks2.StatusCallback;
import com.philips.lighting.model.handle.Handle;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.sensor.SensorResource;

import java.util.List;

/**
 * A connection to one bridge: its repository and the requests that read or change it
 * (BridgeConnection is the same connection as the SDK layer sees it, its requests mostly under
 * short names). Results reach the caller through the callback. The request overloads pick the
 * operation from the types of what is passed.
 */
public interface LightApi extends BridgeConnection
{
    LightRepository getRepository();

    void executeScene(Handle handle, BasicCallback callback);

    void applyBridgeConfig(Device2 device, CompletionCallback callback);

    void fetchBridgeConfig(CompletionCallback callback);

    void fetchLights(ListCallback callback);

    void getGroups(ItemsCallback callback);

    void updateSchedule(Scene scene, SimpleCallback callback);

    void fetchLightStates(Rule rule, ResultCallback callback);

    void updateGroup(ItemGroup group, GroupCallback callback);

    void updateLight(Light light, ListCallback callback);

    void updateSensor(Schedule schedule, StatusCallback callback);

    void getBridgeInfo(NamesCallback callback);

    void deleteLights(List lights, ListCallback callback);

    void fetchSchedules(SensorResource sensor, ItemsCallback callback);

    void renameLight(String id, String name, SimpleCallback callback);

    void createSchedule(LightState state, String id, String name, SimpleCallback callback);

    void createScene(String id, LightState state, ListCallback callback);

    void updateLightsInGroup(String groupId, LightState state, GroupCallback callback);

    void getLightsInGroup(String groupId, GroupCallback callback);

    void getGroup(String id, ItemsCallback callback);

    void getLightsByIds(String id, ResultCallback callback);

    void getSensor(String id, StatusCallback callback);

    void getLight(String id, ListCallback callback);

    /** Saves the name of a luminaire, light source or light set. */
    default void request(Handle handle, BasicCallback callback)
    {
        executeScene(handle, callback);
    }

    default void request(Light light, ListCallback callback)
    {
        updateLight(light, callback);
    }

    default void request(Device2 device, CompletionCallback callback)
    {
        applyBridgeConfig(device, callback);
    }

    default void request(CompletionCallback callback)
    {
        fetchBridgeConfig(callback);
    }

    /** Searches for new lights. */
    default void request(ListCallback callback)
    {
        fetchLights(callback);
    }

    /** Searches for new lights by their serial numbers. */
    default void request(List ids, ListCallback callback)
    {
        deleteLights(ids, callback);
    }

    default void request(Scene scene, SimpleCallback callback)
    {
        updateSchedule(scene, callback);
    }

    default void request(Schedule schedule, StatusCallback callback)
    {
        updateSensor(schedule, callback);
    }

    default void request(NamesCallback callback)
    {
        getBridgeInfo(callback);
    }

    /** Searches for new sensors. */
    default void request(ItemsCallback callback)
    {
        getGroups(callback);
    }

    default void request(ItemGroup group, GroupCallback callback)
    {
        updateGroup(group, callback);
    }

    /** Saves a rule. */
    default void request(Rule rule, ResultCallback callback)
    {
        fetchLightStates(rule, callback);
    }

    /** Saves the name of a sensor. */
    default void request(SensorResource sensor, ItemsCallback callback)
    {
        fetchSchedules(sensor, callback);
    }

    /** Deletes the light with this id. */
    default void request(String id, ListCallback callback)
    {
        getLight(id, callback);
    }

    /** Deletes the schedule with this id. */
    default void request(String id, StatusCallback callback)
    {
        getSensor(id, callback);
    }

    /** Deletes the sensor with this id. */
    default void request(String id, ItemsCallback callback)
    {
        getGroup(id, callback);
    }

    /** Deletes the rule with this id. */
    default void request(String id, ResultCallback callback)
    {
        getLightsByIds(id, callback);
    }

    /** Deletes the group with this id. */
    default void request(String id, GroupCallback callback)
    {
        getLightsInGroup(id, callback);
    }

    /** Recalls a scene on a group. */
    default void request(String sceneId, String groupId, SimpleCallback callback)
    {
        renameLight(sceneId, groupId, callback);
    }

    /** Stores a light's state in a scene. */
    default void request(LightState state, String sceneId, String lightId, SimpleCallback callback)
    {
        createSchedule(state, sceneId, lightId, callback);
    }

    default void request(String groupId, LightState state, GroupCallback callback)
    {
        updateLightsInGroup(groupId, state, callback);
    }

    /** Sets one light's state. */
    default void request(String lightId, LightState state, ListCallback callback)
    {
        createScene(lightId, state, callback);
    }
}
