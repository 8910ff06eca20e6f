package com.philips.lighting.resource.link;

import com.philips.lighting.model.handle.SdkLightGroup;

import java.util.List;

/**
 * A luminaire (a group of light sources): getGroupId() gives the id of the group that addresses it.
 * Every model SdkLightGroup is one.
 */
public interface Luminaire extends ResourceLink {
    default List getLightSources() {
        return ((SdkLightGroup) this).members;
    }

    default boolean isValid() {
        return ((SdkLightGroup) this).valid;
    }

    default String getGroupId() {
        return ((SdkLightGroup) this).groupId;
    }
}
