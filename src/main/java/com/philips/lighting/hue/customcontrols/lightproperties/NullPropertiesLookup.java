/*
 * Implements PropertiesLookup as a no-op that ignores the scene and returns null on every call.
 */
package com.philips.lighting.hue.customcontrols.lightproperties;

import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightProperties;

final class NullPropertiesLookup implements PropertiesLookup {
    @Override
    public final MultiLightProperties getProperties(MultiLight scene) {
        return null;
    }
}
