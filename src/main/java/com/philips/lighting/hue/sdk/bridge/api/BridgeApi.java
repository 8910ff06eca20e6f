/*
 * Declares bridge operations grouped by resource, and each family reports through its own callback
 * type. ListCallback serves lights, GroupCallback groups, StatusCallback schedules, SimpleCallback
 * scenes, ItemsCallback sensors and ResultCallback rules. CompletionCallback serves software
 * update and configuration, BasicCallback handles, and NamesCallback time zones.
 */
package com.philips.lighting.hue.sdk.bridge.api;

import com.philips.lighting.hue.callbacks2.BasicCallback;
import com.philips.lighting.hue.callbacks2.CompletionCallback;
import com.philips.lighting.hue.callbacks2.GroupCallback;
import com.philips.lighting.hue.callbacks2.ItemsCallback;
import com.philips.lighting.hue.callbacks2.ListCallback;
import com.philips.lighting.hue.callbacks2.NamesCallback;
import com.philips.lighting.hue.callbacks2.ResultCallback;
import com.philips.lighting.hue.callbacks2.SimpleCallback;
import com.philips.lighting.hue.callbacks2.StatusCallback;
import com.philips.lighting.model.Device2;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.LightState;
import com.philips.lighting.model.Scene;
import com.philips.lighting.model.Schedule;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.model.handle.Handle;
import com.philips.lighting.sensor.SensorResource;

import java.util.List;

/**
 * All methods return void, so results and failures reach callers only through the callback
 * argument. Methods that take a PortalGateway are also given that cache; fetchTimeZones,
 * searchForNewLights, searchForNewSensors, recallScene, saveSceneLightState and
 * searchForNewLightsBySerial take none.
 */
public interface BridgeApi
{
	void updateLightState(String lightId, LightState state, ListCallback callback, PortalGateway cache);

    void deleteLight(String lightId, ListCallback callback, PortalGateway cache);

    void deleteGroup(String groupId, GroupCallback callback, PortalGateway cache);

    void fetchTimeZones(NamesCallback callback);

    void deleteSchedule(String id, StatusCallback callback, PortalGateway cache);

    /**
     * The scene id comes before the group id.
     */
    void recallScene(String sceneId, String groupId, SimpleCallback callback);

    /**
     * Unlike the other methods, the state comes first, and the light id comes before the scene id.
     */
    void saveSceneLightState(LightState state, String lightId, String sceneId, SimpleCallback callback);

    void createGroup(ItemGroup itemGroup, GroupCallback callback, PortalGateway cache);

    void updateLightsInGroup(String id, LightState request, GroupCallback callback, PortalGateway cache);

    void renameLight(Light light, ListCallback callback, PortalGateway cache);

    void saveSchedule(Schedule schedule, StatusCallback callback, PortalGateway cache);

    void saveScene(Scene scene, SimpleCallback callback, PortalGateway cache);

    /**
     * Takes neither a callback nor a cache, so an implementation has no channel here to report its
     * result.
     */
    void deleteUser(String token);

    void renameHandle(Handle handle, BasicCallback callback, PortalGateway cache);

    void renameSensor(SensorResource sensorResource, ItemsCallback callback, PortalGateway cache);

    void searchForNewLights(ListCallback callback);

    void createRule(Rule rule, ResultCallback callback, PortalGateway cache);

    /**
     * The list is untyped, so its element type is left to implementations.
     */
    void searchForNewLightsBySerial(List lights, ListCallback callback);

    /**
     * The string is the id of the rule to delete.
     */
    void deleteRule(String ruleId, ResultCallback callback, PortalGateway cache);

    void searchForNewSensors(ItemsCallback callback);

    /**
     * Takes no argument beyond the callback and the cache.
     */
    void installSoftwareUpdate(CompletionCallback callback, PortalGateway cache);

    /**
     * Configuration is passed as a whole Device2 rather than as single fields.
     */
    void applyBridgeConfig(Device2 device, CompletionCallback callback, PortalGateway cache);

    void deleteSensor(String sensorId, ItemsCallback callback, PortalGateway cache);
}
