package com.philips.lighting.resource.link;

import com.philips.lighting.model.handle.Handle;

/**
 * A resource link of the bridge (a luminaire or one of its light sources): getResourceId() gives
 * its unique id, getShortId() its name, getResourceName() its description. Every model Handle is one.
 */
public interface ResourceLink extends com.philips.lighting.resource.BridgeResource {
    default String getResourceId() {
        return ((Handle) this).uniqueId;
    }

    default String getShortId() {
        return ((Handle) this).name;
    }

    default String getResourceName() {
        return ((Handle) this).description;
    }
}
