/*
 * Adds copying to HueItem: clone returns whatever the abstract copy builds, and the default device
 * category is DeviceHandler.NO_OP, which Light replaces.
 */
package com.philips.lighting.hue.common.pojos;

import com.philips.lighting.hue.common.device.state.DeviceHandler;

public abstract class BaseItem extends HueItem
{
    @Override
    public Object clone() {
        return this.copy();
    }
    
    public abstract BaseItem copy();
    
    public DeviceHandler getCategory() {
        return DeviceHandler.NO_OP;
    }
}
