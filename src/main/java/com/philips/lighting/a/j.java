package com.philips.lighting.a;

import com.philips.lighting.hue.common.wrappers.sdk.LightType;

/**
 * A light of the bridge under its short accessor names: a() its type, b() its software version,
 * c() its model id, d() its state; a(type name) and a(state) set them.
 */
public class j extends e {
    public String typeName;
    public String version;

    public j(String name, String alias) {
        super(name, alias);
    }

    public j(String alias, String name, String modelId, String version) {
        super(name, alias);
        this.modelId = modelId;
        this.version = version;
    }

    public LightType a() {
        if (typeName == null) return LightType.UNKNOWN_LIGHT;
        String type = typeName.toLowerCase();
        if (type.equals("extended color light")) return LightType.CT_COLOR_LIGHT;
        if (type.equals("color light")) return LightType.COLOR_LIGHT;
        if (type.equals("color temperature light")) return LightType.CT_LIGHT;
        if (type.equals("dimmable light") || type.equals("dimmable plug-in unit")) return LightType.DIM_LIGHT;
        if (type.startsWith("on/off")) return LightType.ON_OFF_LIGHT;
        return LightType.UNKNOWN_LIGHT;
    }

    public void a(String typeName) {
        this.typeName = typeName;
    }

    public String b() {
        return version;
    }

    public String c() {
        return modelId;
    }

    public p d() {
        if (lightState != null && !(lightState instanceof p)) lightState = p.of(lightState);
        return (p) lightState;
    }

    public void a(p state) {
        lightState = state;
    }
}
