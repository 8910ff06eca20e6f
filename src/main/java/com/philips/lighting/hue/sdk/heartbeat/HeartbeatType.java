package com.philips.lighting.hue.sdk.heartbeat;

/**
 * What a heartbeat reads from the bridge: the full state, or one resource list.
 */
public enum HeartbeatType {
    FULL_CONFIG(""),
    CONFIG("config"),
    LIGHTS("lights"),
    GROUPS("groups"),
    SCENES("scenes"),
    SCHEDULES("schedules"),
    SENSORS("sensors"),
    RULES("rules");

    /** The resource path under the user's API, and the key of that resource in the full state. */
    public final String resource;

    HeartbeatType(String resource) {
        this.resource = resource;
    }
}
