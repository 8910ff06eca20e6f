package com.philips.lighting.a.a;

import com.philips.lighting.model.handle.Handle;

/**
 * A resource link of the bridge (a luminaire or one of its light sources) under its short accessor
 * names: s() its unique id, d() its name, r() its description. Every model Handle is one.
 */
public interface c extends com.philips.lighting.a.e {
    default String s() {
        return ((Handle) this).uniqueId;
    }

    default String d() {
        return ((Handle) this).name;
    }

    default String r() {
        return ((Handle) this).description;
    }
}
