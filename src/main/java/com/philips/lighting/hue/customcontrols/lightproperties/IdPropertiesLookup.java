/*
 * Looks up the multi-light properties of a scene for one fixed light id through the
 * DatabaseManager singleton. An id of -1 skips the lookup and yields null.
 */
package com.philips.lighting.hue.customcontrols.lightproperties;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightProperties;

public final class IdPropertiesLookup implements PropertiesLookup {
    private final long lightId;
    
    public IdPropertiesLookup(long lightId) {
        this.lightId = lightId;
    }

    @Override
    public final MultiLightProperties getProperties(MultiLight scene) {
        return lightId == -1 ? null : DatabaseManager.getInstance().getMultiLightProperties(scene, lightId);
    }
}
