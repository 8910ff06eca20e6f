package com.philips.lighting.a;

import com.philips.lighting.hue.common.pojos.SceneState;
import com.philips.lighting.model.Scene;

import java.util.List;

/**
 * A bridge scene under its short accessor names: a() id, b() name, c() its light ids, d() whether
 * it is active, e() its transition time.
 */
public class s extends Scene {
    public SceneState state;
    public Integer transitionTime;

    public String a() {
        return id;
    }

    public String b() {
        return name;
    }

    public List c() {
        return lights;
    }

    public SceneState d() {
        return state;
    }

    public Integer e() {
        return transitionTime;
    }
}
