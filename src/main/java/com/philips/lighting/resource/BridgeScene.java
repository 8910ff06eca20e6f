package com.philips.lighting.resource;

import com.philips.lighting.hue.common.pojos.SceneState;
import com.philips.lighting.model.Scene;

import java.util.List;

/**
 * A bridge scene: getLights() gives its light ids, getState() whether it is active. Every model
 * Scene is one.
 */
public interface BridgeScene {
    default String getId() {
        return ((Scene) this).id;
    }

    default String getName() {
        return ((Scene) this).name;
    }

    default List getLights() {
        return ((Scene) this).lights;
    }

    default SceneState getState() {
        return ((Scene) this).state;
    }

    default Integer getTransitionTime() {
        return ((Scene) this).transitionTime;
    }
}
