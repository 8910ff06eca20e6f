package com.philips.lighting.a;

import com.philips.lighting.model.Light;

/**
 * A light under its short accessor names: r() its name, s() its identifier. Lights that a
 * search found are of this type.
 */
public class e extends Light {
    public e(String name, String alias) {
        super(name, alias);
    }

    public String r() {
        return name;
    }

    public String s() {
        return alias;
    }
}
