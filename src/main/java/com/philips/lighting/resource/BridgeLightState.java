/*
 * Adds a reachable flag to LightState and exposes its fields through getters and setters. The
 * package-level of() turns a plain LightState into this type, for the light and schedule getters
 * that hand states out.
 */
package com.philips.lighting.resource;

import com.philips.lighting.hue.common.wrappers.sdk.ColorMode;
import com.philips.lighting.model.AlertMode;
import com.philips.lighting.model.EffectMode;
import com.philips.lighting.model.LightState;

/**
 * A light state with whether the light is reachable.
 */
public class BridgeLightState extends LightState {
    /**
     * Null until set. A state built by of() always starts with it null.
     */
    public Boolean reachable;

    static BridgeLightState of(LightState state) {
        // Each value the getters read is copied from the source into a new instance. The source
        // must not be null, since its fields are read at once. The new object is separate, so
        // setting a field on one leaves the other unchanged.
        BridgeLightState copy = new BridgeLightState();
        copy.on = state.on;
        copy.brightness = state.brightness;
        copy.hue = state.hue;
        copy.saturation = state.saturation;
        copy.colorTemperature = state.colorTemperature;
        copy.x = state.x;
        copy.y = state.y;
        copy.alert = state.alert;
        copy.effect = state.effect;
        copy.colorMode = state.colorMode;
        copy.transitionTime = state.transitionTime;
        return copy;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public Integer getHue() {
        return hue;
    }

    public Integer getSaturation() {
        return saturation;
    }

    public Integer getColorTemperature() {
        return colorTemperature;
    }

    public AlertMode getAlertMode() {
        return alert;
    }

    public EffectMode getEffect() {
        return effect;
    }

    public Integer getTransitionTime() {
        return transitionTime;
    }

    public Float getX() {
        return x;
    }

    public Float getY() {
        return y;
    }

    public ColorMode getColorMode() {
        return colorMode;
    }

    public Boolean getReachable() {
        return reachable;
    }

    public void setBrightness(int brightness) {
        // Takes a primitive int, so unlike the other setters this one cannot clear the value to
        // null.
        this.brightness = brightness;
    }

    public void setHue(Integer hue) {
        this.hue = hue;
    }

    public void setColorTemperature(Integer colorTemperature) {
        this.colorTemperature = colorTemperature;
    }

    public void setTransitionTime(Integer transitionTime) {
        this.transitionTime = transitionTime;
    }

    public void setX(Float x) {
        this.x = x;
    }

    public void setY(Float y) {
        this.y = y;
    }

    public void setReachable(Boolean reachable) {
        this.reachable = reachable;
    }

    public void setColorMode(ColorMode colorMode) {
        this.colorMode = colorMode;
    }
}
