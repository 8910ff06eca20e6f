package com.philips.lighting.a.a;

import com.philips.lighting.model.handle.SdkLightGroup;

import java.util.List;

/**
 * A luminaire (a group of light sources) under its short accessor names: a() its light sources,
 * b() whether it is valid, c() the id of the group that addresses it. Every model SdkLightGroup is one.
 */
public interface a_2 extends c {
    default List a() {
        return ((SdkLightGroup) this).members;
    }

    default boolean b() {
        return ((SdkLightGroup) this).valid;
    }

    default String c() {
        return ((SdkLightGroup) this).groupId;
    }
}
