/*
 * Lazily creates one shared registry, which builds one instance of each resource serializer
 * together with itself and never replaces it. Some getters return the same object under another
 * name. getDeviceSerializer matches getConfigurationSerializer, getStateSerializer matches
 * getLightSerializer, and getCommandSerializer matches getSceneSerializer. Named resources are
 * served by a PHTimeZoneSerializer1. The time zone and local time are set together under the
 * registry's lock.
 */
package com.philips.lighting.hue.sdk.serializers;

import com.philips.lighting.hue.sdk.clip.ConfigurationSerializer;
import com.philips.lighting.hue.sdk.clip.GroupSerializer;
import com.philips.lighting.hue.sdk.clip.LightSerializer;
import com.philips.lighting.hue.sdk.clip.NamedResourceSerializer;
import com.philips.lighting.hue.sdk.clip.RuleSerializer;
import com.philips.lighting.hue.sdk.clip.SceneSerializer;
import com.philips.lighting.hue.sdk.clip.ScheduleSerializer;
import com.philips.lighting.hue.sdk.clip.SensorSerializer;
import com.philips.lighting.hue.sdk.clip.WhitelistSerializer;
import com.philips.lighting.hue.sdk.clip.serialisation.PHBridgeConfigurationSerializer8;
import com.philips.lighting.hue.sdk.clip.serialisation.PHGroupSerializer3;
import com.philips.lighting.hue.sdk.clip.serialisation.PHLightSerializer1;
import com.philips.lighting.hue.sdk.clip.serialisation.PHRuleSerializer1;
import com.philips.lighting.hue.sdk.clip.serialisation.PHSceneSerializer1;
import com.philips.lighting.hue.sdk.clip.serialisation.PHScheduleSerializer5;
import com.philips.lighting.hue.sdk.clip.serialisation.PHSensorSerializer1;
import com.philips.lighting.hue.sdk.clip.serialisation.PHTimeZoneSerializer1;
import com.philips.lighting.hue.sdk.clip.serialisation.PHWhitelistSerializer1;

/**
 * The one registry of the serializers the SDK reads and writes the bridge's resources with, and of
 * the time zone and local time of the bridge whose resources are being read.
 */
public final class SerializerRegistry {
    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static SerializerRegistry instance;

    private final ConfigurationSerializer configurationSerializer = new PHBridgeConfigurationSerializer8();
    private final GroupSerializer groupSerializer = new PHGroupSerializer3();
    private final LightSerializer lightSerializer = new PHLightSerializer1();
    private final ScheduleSerializer scheduleSerializer = new PHScheduleSerializer5();
    private final SceneSerializer sceneSerializer = new PHSceneSerializer1();
    /**
     * A separate object from the PHSensorSerializer1 that PHWhitelistSerializer1 creates for
     * itself.
     */
    private final SensorSerializer sensorSerializer = new PHSensorSerializer1();
    private final RuleSerializer ruleSerializer = new PHRuleSerializer1();
    private final WhitelistSerializer whitelistSerializer = new PHWhitelistSerializer1();
    /**
     * Named resources are read with the time zone serializer.
     */
    private final NamedResourceSerializer namedResourceSerializer = new PHTimeZoneSerializer1();

    /**
     * Written only through setTimeZoneAndLocalTime, always together with localTime.
     */
    private String timeZone;
    private String localTime;

    private SerializerRegistry() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single registry.
     */
    public static synchronized SerializerRegistry getInstance() {
        if (instance == null) instance = new SerializerRegistry();
        return instance;
    }

    public ConfigurationSerializer getConfigurationSerializer() {
        return configurationSerializer;
    }

    /**
     * The same object as getConfigurationSerializer returns.
     */
    public ConfigurationSerializer getDeviceSerializer() {
        return configurationSerializer;
    }

    public GroupSerializer getGroupSerializer() {
        return groupSerializer;
    }

    public LightSerializer getLightSerializer() {
        return lightSerializer;
    }

    /**
     * The same object as getLightSerializer returns.
     */
    public LightSerializer getStateSerializer() {
        return lightSerializer;
    }

    public ScheduleSerializer getScheduleSerializer() {
        return scheduleSerializer;
    }

    public SceneSerializer getSceneSerializer() {
        return sceneSerializer;
    }

    /**
     * The same object as getSceneSerializer returns.
     */
    public SceneSerializer getCommandSerializer() {
        return sceneSerializer;
    }

    public SensorSerializer getSensorSerializer() {
        return sensorSerializer;
    }

    public RuleSerializer getRuleSerializer() {
        return ruleSerializer;
    }

    public WhitelistSerializer getWhitelistSerializer() {
        return whitelistSerializer;
    }

    public NamedResourceSerializer getNamedResourceSerializer() {
        return namedResourceSerializer;
    }

    /**
     * Both values change in one locked step, so synchronized callers never see one without the
     * other; null values are stored as given.
     */
    public synchronized void setTimeZoneAndLocalTime(String timeZone, String localTime) {
        this.timeZone = timeZone;
        this.localTime = localTime;
    }
}
