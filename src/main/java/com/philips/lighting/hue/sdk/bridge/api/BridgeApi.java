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
 * argument. Methods that take a PortalGateway are also given that cache; getBridgeInfo,
 * checkConnection, getGroups, renameLight, createUser and deleteLights take none.
 */
public interface BridgeApi
{
	void createScene(String token, LightState request, ListCallback callback, PortalGateway cache);

    void getLight(String lightId, ListCallback callback, PortalGateway cache);

    void getLightsInGroup(String groupId, GroupCallback callback, PortalGateway cache);

    void getBridgeInfo(NamesCallback callback);

    void getSensor(String id, StatusCallback callback, PortalGateway cache);

    void renameLight(String id, String name, SimpleCallback callback);

    void createUser(LightState request, String applicationName, String deviceName, SimpleCallback callback);

    void updateGroup(ItemGroup itemGroup, GroupCallback callback, PortalGateway cache);

    void updateLightsInGroup(String id, LightState request, GroupCallback callback, PortalGateway cache);

    void updateLight(Light light, ListCallback callback, PortalGateway cache);

    void updateSensor(Schedule schedule, StatusCallback callback, PortalGateway cache);

    void updateSchedule(Scene scene, SimpleCallback callback, PortalGateway cache);

    /**
     * Takes no callback, so a caller learns neither the outcome nor any error.
     */
    void deleteUser(String token);

    void executeScene(Handle handle, BasicCallback callback, PortalGateway cache);

    void fetchSchedules(SensorResource sensorResource, ItemsCallback callback, PortalGateway cache);

    void checkConnection(ListCallback callback);

    void fetchLightStates(Rule rule, ResultCallback callback, PortalGateway cache);

    void deleteLights(List lights, ListCallback callback);

    /**
     * The target is given as a URL string rather than as separate ids.
     */
    void getLightsByIds(String url, ResultCallback callback, PortalGateway cache);

    void getGroups(ItemsCallback callback);

    void fetchBridgeConfig(CompletionCallback callback, PortalGateway cache);

    void applyBridgeConfig(Device2 device, CompletionCallback callback, PortalGateway cache);

    void getGroup(String groupId, ItemsCallback callback, PortalGateway cache);
}
