/*
 * Declares the requests a bridge connection takes, nearly all named a and told apart only by their
 * parameter types. LightApi extends it, so any LightApi implementation supplies these next to its
 * own named requests. Each request returns nothing, and any outcome reaches the caller only
 * through the callback passed in.
 */
package com.philips.lighting.model;

import com.philips.lighting.sensor.SensorResource;

import java.util.List;

/**
 * The bridge connection as the app's SDK layer sees it: getResourceCache() gives the bridge's
 * resource cache; each a(...) overload, setGroupLightState and setLightState sends one request and
 * reports through the given callback.
 */
public interface BridgeConnection
{
    com.philips.lighting.resource.ResourceCache getResourceCache();

    /**
     * This overload and the three that take only an SdkItemsCallback, SdkNamesCallback or
     * SdkListCallback differ solely in the callback type, so that type alone picks the request.
     */
    void a(com.philips.lighting.hue.sdkcallbacks.SdkCompletionCallback callback);

    void a(com.philips.lighting.resource.link.ResourceLink key, com.philips.lighting.hue.sdkcallbacks.SdkBasicCallback callback);

    void a(com.philips.lighting.resource.BridgeSchedule schedule, com.philips.lighting.hue.sdkcallbacks.SdkStatusCallback callback);

    void a(String name, com.philips.lighting.hue.sdkcallbacks.SdkStatusCallback callback);

    void a(com.philips.lighting.resource.BridgeScene schedule, com.philips.lighting.hue.sdkcallbacks.SdkSimpleCallback callback);

    void a(com.philips.lighting.resource.rule.BridgeRule rule, com.philips.lighting.hue.sdkcallbacks.SdkResultCallback callback);

    void a(com.philips.lighting.hue.sdkcallbacks.SdkItemsCallback callback);

    void a(com.philips.lighting.hue.sdkcallbacks.SdkNamesCallback callback);

    void a(com.philips.lighting.hue.sdkcallbacks.SdkListCallback callback);

    void a(com.philips.lighting.resource.BridgeLightState state, String key, String value, com.philips.lighting.hue.sdkcallbacks.SdkSimpleCallback callback);

    void a(String key, String value, com.philips.lighting.hue.sdkcallbacks.SdkSimpleCallback callback);

    void setGroupLightState(String value, com.philips.lighting.resource.BridgeLightState state, com.philips.lighting.hue.sdkcallbacks.SdkGroupCallback callback);

    void setLightState(String identifier, com.philips.lighting.resource.BridgeLightState state, com.philips.lighting.hue.sdkcallbacks.SdkListCallback callback);

    void a(com.philips.lighting.resource.BridgeGroup group, com.philips.lighting.hue.sdkcallbacks.SdkGroupCallback callback);

    void a(com.philips.lighting.resource.BridgeConfig device, com.philips.lighting.hue.sdkcallbacks.SdkCompletionCallback callback);

    void a(com.philips.lighting.resource.BridgeLight light, com.philips.lighting.hue.sdkcallbacks.SdkListCallback callback);

    /**
     * Five overloads take a String and a callback. A call with a null callback argument is
     * ambiguous and does not compile unless the null is cast to one callback type.
     */
    void a(String identifier, com.philips.lighting.hue.sdkcallbacks.SdkItemsCallback callback);

    void a(String identifier, com.philips.lighting.hue.sdkcallbacks.SdkListCallback callback);

    void a(SensorResource sensor, com.philips.lighting.hue.sdkcallbacks.SdkItemsCallback callback);

    void a(String identifier, com.philips.lighting.hue.sdkcallbacks.SdkResultCallback callback);

    void a(String identifier, com.philips.lighting.hue.sdkcallbacks.SdkGroupCallback callback);

    /**
     * The list is raw, so the compiler checks nothing about its element types.
     */
    void a(List identifiers, com.philips.lighting.hue.sdkcallbacks.SdkListCallback callback);
}
