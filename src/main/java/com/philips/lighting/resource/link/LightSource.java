package com.philips.lighting.resource.link;

import com.philips.lighting.model.handle.SdkLightInfo;

import java.util.List;

/**
 * A light source of a luminaire, with its lights. Every model SdkLightInfo is one.
 */
public interface LightSource extends ResourceLink {
    default List getSourceLights() {
        return ((SdkLightInfo) this).lights;
    }
}
