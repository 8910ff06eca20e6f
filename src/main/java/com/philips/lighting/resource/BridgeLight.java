/*
 * A Light model with a software version, read through bridge-style getters. The type is kept as a
 * LightType parsed from the bridge's type name. The light state is turned into a BridgeLightState
 * on its first read.
 */
package com.philips.lighting.resource;

import com.philips.lighting.hue.common.wrappers.sdk.LightType;

/**
 * A light of the bridge, with its type, software version, model id and state.
 */
public class BridgeLight extends com.philips.lighting.model.Light {
    public String version;

    public BridgeLight(String name, String alias) {
        super(name, alias);
    }

    public BridgeLight(String alias, String name, String modelId, String version) {
        super(name, alias);
        this.modelId = modelId;
        this.version = version;
    }

    public LightType getType() {
        // An unset type reads as UNKNOWN_LIGHT, never null.
        return type != null ? type : LightType.UNKNOWN_LIGHT;
    }

    /** Sets the type from the bridge's type name. */
    public void setType(String typeName) {
        if (typeName == null) {
            // A null name clears the type, which getType then reports as UNKNOWN_LIGHT.
            type = null;
            return;
        }
        // Matching ignores case, so "Extended Color Light" gives CT_COLOR_LIGHT. Any name starting
        // "on/off" gives ON_OFF_LIGHT, and any other name gives UNKNOWN_LIGHT.
        String name = typeName.toLowerCase();
        if (name.equals("extended color light")) type = LightType.CT_COLOR_LIGHT;
        else if (name.equals("color light")) type = LightType.COLOR_LIGHT;
        else if (name.equals("color temperature light")) type = LightType.CT_LIGHT;
        else if (name.equals("dimmable light") || name.equals("dimmable plug-in unit")) type = LightType.DIM_LIGHT;
        else if (name.startsWith("on/off")) type = LightType.ON_OFF_LIGHT;
        else type = LightType.UNKNOWN_LIGHT;
    }

    public String getSoftwareVersion() {
        return version;
    }

    public String getModelId() {
        return modelId;
    }

    public BridgeLightState getLightState() {
        // A plain LightState is replaced by a BridgeLightState copy that is stored back. Later
        // reads then return that same object, so edits to it stick, and its reachable starts as
        // null.
        if (lightState != null && !(lightState instanceof BridgeLightState)) lightState = BridgeLightState.of(lightState);
        return (BridgeLightState) lightState;
    }

    public void setLightState(BridgeLightState state) {
        lightState = state;
    }
}
