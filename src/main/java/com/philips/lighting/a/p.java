package com.philips.lighting.a;

import com.philips.lighting.hue.common.wrappers.sdk.ColorMode;
import com.philips.lighting.model.AlertMode;
import com.philips.lighting.model.EffectMode;
import com.philips.lighting.model.LightState;

/**
 * A light state under its short accessor names: a() on, b() brightness, c() hue, d() saturation,
 * e() colour temperature, f() alert, g() effect, h() transition time, i()/j() x/y, k() colour mode,
 * m() whether the light is reachable; the a/b/c/e/f(value) overloads set them.
 */
public class p extends LightState {
    public Boolean reachable;

    static p of(LightState state) {
        p copy = new p();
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

    public Boolean a() {
        return on;
    }

    public Integer b() {
        return brightness;
    }

    public Integer c() {
        return hue;
    }

    public Integer d() {
        return saturation;
    }

    public Integer e() {
        return colorTemperature;
    }

    public AlertMode f() {
        return alert;
    }

    public EffectMode g() {
        return effect;
    }

    public Integer h() {
        return transitionTime;
    }

    public Float i() {
        return x;
    }

    public Float j() {
        return y;
    }

    public ColorMode k() {
        return colorMode;
    }

    public Boolean m() {
        return reachable;
    }

    public void a(boolean on) {
        this.on = on;
    }

    public void a(Boolean on) {
        this.on = on;
    }

    public void a(int brightness) {
        this.brightness = brightness;
    }

    public void b(Integer hue) {
        this.hue = hue;
    }

    public void c(Integer saturation) {
        this.saturation = saturation;
    }

    public void e(Integer colorTemperature) {
        this.colorTemperature = colorTemperature;
    }

    public void f(Integer transitionTime) {
        this.transitionTime = transitionTime;
    }

    public void a(Float x) {
        this.x = x;
    }

    public void b(Float y) {
        this.y = y;
    }

    public void b(Boolean reachable) {
        this.reachable = reachable;
    }

    public void a(AlertMode alert) {
        this.alert = alert;
    }

    public void a(EffectMode effect) {
        this.effect = effect;
    }

    public void a(ColorMode colorMode) {
        this.colorMode = colorMode;
    }
}
