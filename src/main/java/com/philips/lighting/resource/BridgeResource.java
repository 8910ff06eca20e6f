package com.philips.lighting.resource;

import com.philips.lighting.model.Entity;

/**
 * A resource of the bridge, with its name and identifier.
 * Every model Entity is one (the lights that a search found are handed on as such).
 */
public interface BridgeResource {
    default String getResourceName() {
        return ((Entity) this).name;
    }

    default String getResourceId() {
        return ((Entity) this).alias;
    }
}
