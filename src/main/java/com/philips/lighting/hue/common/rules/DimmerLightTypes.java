package com.philips.lighting.hue.common.rules;

import com.philips.lighting.hue.common.wrappers.sdk.LightType;

/**
 * The light types that switch rules give the copied lights: dimmable lights stay dimmable, all
 * others get the default light type.
 */
final class DimmerLightTypes {
    static final LightType DIM_LIGHT_TYPE = LightType.DIM_LIGHT;
    static final LightType DEFAULT_LIGHT_TYPE = LightType.CT_COLOR_LIGHT;

    private DimmerLightTypes() {
    }
}
