package com.philips.lighting.a;

import com.philips.lighting.model.ItemGroup;

/**
 * A group of lights under its short accessor name: r() its name. Every model ItemGroup is one.
 */
public interface g {
    default String r() {
        return ((ItemGroup) this).name;
    }
}
