package com.philips.lighting.a;

import com.philips.lighting.hue.common.pojos.SceneState;
import com.philips.lighting.model.Scene;

import java.util.List;

/**
 * A bridge scene under its short accessor names: a() id, b() name, c() its light ids, d() whether
 * it is active, e() its transition time. Every model Scene is one.
 */
public interface s {
    default String a() {
        return ((Scene) this).id;
    }

    default String b() {
        return ((Scene) this).name;
    }

    default List c() {
        return ((Scene) this).lights;
    }

    default SceneState d() {
        return ((Scene) this).state;
    }

    default Integer e() {
        return ((Scene) this).transitionTime;
    }
}
