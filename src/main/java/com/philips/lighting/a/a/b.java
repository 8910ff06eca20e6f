package com.philips.lighting.a.a;

import com.philips.lighting.model.handle.SdkLightInfo;

import java.util.List;

/**
 * A light source of a luminaire under its short accessor name: a() its lights. Every model
 * SdkLightInfo is one.
 */
public interface b extends c {
    default List a() {
        return ((SdkLightInfo) this).lights;
    }
}
