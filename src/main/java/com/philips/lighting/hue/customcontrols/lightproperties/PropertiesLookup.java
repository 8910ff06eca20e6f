/*
 * Declares a single lookup from a MultiLight scene to its MultiLightProperties, with DEFAULT as a
 * shared instance that answers null.
 */
package com.philips.lighting.hue.customcontrols.lightproperties;

import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightProperties;

public interface PropertiesLookup {
    public PropertiesLookup DEFAULT = new NullPropertiesLookup();
    
    public MultiLightProperties getProperties(MultiLight scene);
}
