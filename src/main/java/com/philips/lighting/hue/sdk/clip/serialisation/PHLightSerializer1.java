package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.a_2;
import a.a.a.c;

import com.philips.lighting.hue.common.wrappers.sdk.ColorMode;
import com.philips.lighting.hue.sdk.clip.LightSerializer;
import com.philips.lighting.model.AlertMode;
import com.philips.lighting.model.EffectMode;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.LightState;
import com.philips.lighting.model.Schedule;
import com.philips.lighting.model.handle.SdkLightGroup;
import com.philips.lighting.model.handle.SdkLightInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the bridge's lights and their states, and writes light states, names and searches. What it
 * reads is of the resource types (com.philips.lighting.resource) that the app's layer uses.
 */
public class PHLightSerializer1 extends ResponseSerializer implements LightSerializer {

    /** The lights of a full state ("lights" member) or of a lights list. */
    @Override
    public List deserializeAll(c jsonResponse) {
        c lights = jsonResponse.g("lights") ? jsonResponse.m("lights") : jsonResponse;
        List list = new ArrayList();
        if (lights == null) return list;
        Iterator keys = lights.keys();
        while (keys.hasNext()) {
            String id = (String) keys.next();
            c json = lights.m(id);
            if (json == null) continue;
            com.philips.lighting.resource.BridgeLight light = new com.philips.lighting.resource.BridgeLight(json.n("name"), id);
            light.setType(json.n("type"));
            light.modelId = json.n("modelid");
            light.version = json.n("swversion");
            c state = json.m("state");
            if (state != null) light.lightState = deserializeState(state);
            list.add(light);
        }
        return list;
    }

    static com.philips.lighting.resource.BridgeLightState deserializeState(c json) {
        com.philips.lighting.resource.BridgeLightState state = new com.philips.lighting.resource.BridgeLightState();
        if (json.g("reachable")) state.reachable = json.b("reachable");
        if (json.g("on")) state.on = json.b("on");
        if (json.g("bri")) state.brightness = json.c("bri");
        if (json.g("hue")) state.hue = json.c("hue");
        if (json.g("sat")) state.saturation = json.c("sat");
        if (json.g("ct")) state.colorTemperature = json.c("ct");
        a_2 xy = json.l("xy");
        if (xy != null && xy.a_3.size() == 2) {
            state.x = (float) xy.c(0);
            state.y = (float) xy.c(1);
        }
        String alert = json.n("alert");
        if (alert != null) state.alert = "select".equals(alert) ? AlertMode.ALERT_SELECT : "lselect".equals(alert) ? AlertMode.ALERT_LSELECT : AlertMode.ALERT_NONE;
        String effect = json.n("effect");
        if (effect != null) state.effect = "colorloop".equals(effect) ? EffectMode.EFFECT_COLORLOOP : EffectMode.EFFECT_NONE;
        String mode = json.n("colormode");
        if (mode != null) state.colorMode = "xy".equals(mode) ? ColorMode.COLORMODE_XY : "ct".equals(mode) ? ColorMode.COLORMODE_CT : "hs".equals(mode) ? ColorMode.COLORMODE_HUE_SATURATION : ColorMode.COLORMODE_UNKNOWN;
        return state;
    }

    /** The body of a light state change: only the attributes that are set. */
    @Override
    public c serialize(LightState state) {
        c json = new c();
        if (state == null) return json;
        if (state.on != null) json.a("on", state.on);
        if (state.brightness != null) json.a("bri", state.brightness);
        if (state.hue != null) json.a("hue", state.hue);
        if (state.saturation != null) json.a("sat", state.saturation);
        if (state.colorTemperature != null) json.a("ct", state.colorTemperature);
        if (state.x != null && state.y != null) {
            a_2 xy = new a_2();
            xy.a(0, state.x.doubleValue());
            xy.a(1, state.y.doubleValue());
            json.a("xy", xy);
        }
        if (state.alert != null) json.a("alert", state.alert == AlertMode.ALERT_SELECT ? "select" : state.alert == AlertMode.ALERT_LSELECT ? "lselect" : "none");
        if (state.effect != null) json.a("effect", state.effect == EffectMode.EFFECT_COLORLOOP ? "colorloop" : "none");
        if (state.transitionTime != null) json.a("transitiontime", state.transitionTime);
        if (state.brightnessDelta != null) json.a("bri_inc", state.brightnessDelta);
        if (state.hueDelta != null) json.a("hue_inc", state.hueDelta);
        if (state.saturationDelta != null) json.a("sat_inc", state.saturationDelta);
        if (state.colorTemperatureDelta != null) json.a("ct_inc", state.colorTemperatureDelta);
        return json;
    }

    /** The body of a light rename. */
    @Override
    public c serializeName(Light light) {
        return new c().a("name", light.name);
    }

    /** The body of a search for lights by serial number; an empty list searches for any light. */
    @Override
    public c serializeAll(List serials) {
        c json = new c();
        if (serials != null && !serials.isEmpty()) {
            a_2 ids = new a_2();
            ids.a_3.addAll(serials);
            json.a("deviceid", ids);
        }
        return json;
    }

    /** The lights a search found, from a lights/new (or sensors/new) response; "lastscan" is skipped. */
    @Override
    public List findByName(String response) {
        List list = new ArrayList();
        c json = new c(response);
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String id = (String) keys.next();
            c entry = json.m(id);
            if (entry != null) list.add(new com.philips.lighting.model.Light(entry.n("name"), id));
        }
        return list;
    }

    /**
     * The resource links of multi-source luminaires: for each group of type "Luminaire" a
     * SdkLightGroup (its group id as name and as unique id, its name as description) whose members are its light sources. A light
     * source is a "LightSource" group of the
     * luminaire's lights, or else one of its lights; its unique id is the luminaire's group id followed by
     * ".1", ".2" in order.
     */
    @Override
    public List mergeLists(List lights, List groups) {
        List links = new ArrayList();
        if (lights == null || groups == null) return links;
        Map<String, Light> byId = new HashMap<String, Light>();
        for (Object item : lights) byId.put(((Light) item).alias, (Light) item);
        for (Object item : groups) {
            ItemGroup group = (ItemGroup) item;
            if (!"Luminaire".equals(group.title) || group.entries == null) continue;
            SdkLightGroup luminaire = new SdkLightGroup(group.alias, group.alias);
            luminaire.name = group.alias;
            luminaire.description = group.name;
            luminaire.groupId = group.alias;
            List<String> placed = new ArrayList<String>();
            for (Object other : groups) {
                ItemGroup source = (ItemGroup) other;
                if (!"LightSource".equals(source.title) || source.entries == null || !group.entries.containsAll(source.entries)) continue;
                luminaire.members.add(lightSource(source.entries, source.alias, source.name, source.note, luminaire, byId));
                placed.addAll(source.entries);
            }
            for (String lightId : group.entries) {
                if (placed.contains(lightId) || !byId.containsKey(lightId)) continue;
                List<String> one = new ArrayList<String>();
                one.add(lightId);
                luminaire.members.add(lightSource(one, lightId, byId.get(lightId).name, lightId, luminaire, byId));
            }
            links.add(luminaire);
        }
        return links;
    }

    private static SdkLightInfo lightSource(List<String> lightIds, String alias, String name, String uniqueId, SdkLightGroup luminaire,
            Map<String, Light> byId) {
        SdkLightInfo source = new SdkLightInfo(alias, luminaire.groupId + "." + (luminaire.members.size() + 1));
        // Its short id (the app's MultiLightSource id2) is its first light's id, as the app reads it back from its database.
        source.name = lightIds.isEmpty() ? name : lightIds.get(0);
        source.description = name;
        source.groupId = luminaire.groupId;
        for (String lightId : lightIds) {
            Light light = byId.get(lightId);
            if (light != null) source.lights.add(light);
        }
        if (!lightIds.isEmpty()) source.lightIdentifier = lightIds.get(0);
        return source;
    }

    @Override
    public c serializeSchedule(Schedule schedule) {
        return schedule != null && schedule.command != null ? serialize(schedule.command) : new c();
    }

    @Override
    public Light deserializeSensor(c json) {
        return new Light(json.n("name"), json.n("uniqueid"));
    }

    @Override
    public c serializeSensor(Light light) {
        return serializeName(light);
    }

    @Override
    public c serializeUpdate(Light light) {
        return serializeName(light);
    }

    @Override
    public boolean supportsCreate() {
        return true;
    }

    @Override
    public boolean supportsDelete() {
        return true;
    }

    @Override
    public boolean supportsUpdate() {
        return true;
    }

    @Override
    public boolean supportsList() {
        return true;
    }

    /** Luminaire resource links are built from the lights and groups (mergeLists). */
    @Override
    public boolean supportsFilter() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
