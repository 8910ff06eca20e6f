package com.philips.lighting.model;

import com.philips.lighting.hue.common.wrappers.sdk.LightType;

/**
 * A light on the bridge: its name, its identifier on the bridge (alias), its model id and type and
 * its current state.
 */
public class Light extends Entity
{
    public LightState lightState;
    public String modelId;
    public LightType type;

    public Light(String name, String alias)
    {
        super(name, alias);
    }

    public int hashCode()
    {
        return 31 * super.hashCode() + java.util.Objects.hash(lightState, modelId, type);
    }

    public boolean equals(Object obj)
    {
        if (!super.equals(obj))
            return false;
        Light other = (Light) obj;
        return java.util.Objects.equals(lightState, other.lightState) && java.util.Objects.equals(modelId, other.modelId)
                && type == other.type;
    }
}
