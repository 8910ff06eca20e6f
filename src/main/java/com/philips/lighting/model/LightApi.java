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

    void renameHandle(Handle handle, BasicCallback callback);

    void applyBridgeConfig(Device2 device, CompletionCallback callback);

    void installSoftwareUpdate(CompletionCallback callback);

    void searchForNewLights(ListCallback callback);

    void searchForNewSensors(ItemsCallback callback);

    void saveScene(Scene scene, SimpleCallback callback);

    void createRule(Rule rule, ResultCallback callback);

    void createGroup(ItemGroup group, GroupCallback callback);

    void renameLight(Light light, ListCallback callback);

    void saveSchedule(Schedule schedule, StatusCallback callback);

    void fetchTimeZones(NamesCallback callback);

    void searchForNewLightsBySerial(List lights, ListCallback callback);

    void renameSensor(SensorResource sensor, ItemsCallback callback);

    void recallScene(String sceneId, String groupId, SimpleCallback callback);

    void saveSceneLightState(LightState state, String lightId, String sceneId, SimpleCallback callback);

    void updateLightState(String id, LightState state, ListCallback callback);

    void updateLightsInGroup(String groupId, LightState state, GroupCallback callback);

    void deleteGroup(String groupId, GroupCallback callback);

    void deleteSensor(String id, ItemsCallback callback);

    void deleteRule(String id, ResultCallback callback);

    void deleteSchedule(String id, StatusCallback callback);

    void deleteLight(String id, ListCallback callback);

    /** Saves the name of a luminaire, light source or light set. */
    default void request(Handle handle, BasicCallback callback)
    {
        renameHandle(handle, callback);
    }

    default void request(Light light, ListCallback callback)
    {
        renameLight(light, callback);
    }

    default void request(Device2 device, CompletionCallback callback)
    {
        applyBridgeConfig(device, callback);
    }

    default void request(CompletionCallback callback)
    {
        installSoftwareUpdate(callback);
    }

    /** Searches for new lights. */
    default void request(ListCallback callback)
    {
        searchForNewLights(callback);
    }

    /** Searches for new lights by their serial numbers. */
    default void request(List ids, ListCallback callback)
    {
        searchForNewLightsBySerial(ids, callback);
    }

    default void request(Scene scene, SimpleCallback callback)
    {
        saveScene(scene, callback);
    }

    default void request(Schedule schedule, StatusCallback callback)
    {
        saveSchedule(schedule, callback);
    }

    default void request(NamesCallback callback)
    {
        fetchTimeZones(callback);
    }

    /** Searches for new sensors. */
    default void request(ItemsCallback callback)
    {
        searchForNewSensors(callback);
    }

    default void request(ItemGroup group, GroupCallback callback)
    {
        createGroup(group, callback);
    }

    /** Saves a rule. */
    default void request(Rule rule, ResultCallback callback)
    {
        createRule(rule, callback);
    }

    /** Saves the name of a sensor. */
    default void request(SensorResource sensor, ItemsCallback callback)
    {
        renameSensor(sensor, callback);
    }

    /** Deletes the light with this id. */
    default void request(String id, ListCallback callback)
    {
        deleteLight(id, callback);
    }

    /** Deletes the schedule with this id. */
    default void request(String id, StatusCallback callback)
    {
        deleteSchedule(id, callback);
    }

    /** Deletes the sensor with this id. */
    default void request(String id, ItemsCallback callback)
    {
        deleteSensor(id, callback);
    }

    /** Deletes the rule with this id. */
    default void request(String id, ResultCallback callback)
    {
        deleteRule(id, callback);
    }

    /** Deletes the group with this id. */
    default void request(String id, GroupCallback callback)
    {
        deleteGroup(id, callback);
    }

    /** Recalls a scene on a group. */
    default void request(String sceneId, String groupId, SimpleCallback callback)
    {
        recallScene(sceneId, groupId, callback);
    }

    /** Stores a light's state in a scene. */
    default void request(LightState state, String lightId, String sceneId, SimpleCallback callback)
    {
        saveSceneLightState(state, lightId, sceneId, callback);
    }

    default void request(String groupId, LightState state, GroupCallback callback)
    {
        updateLightsInGroup(groupId, state, callback);
    }

    /** Sets one light's state. */
    default void request(String lightId, LightState state, ListCallback callback)
    {
        updateLightState(lightId, state, callback);
    }
}
