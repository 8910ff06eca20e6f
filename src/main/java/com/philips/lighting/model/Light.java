package com.philips.lighting.model;

/**
 * A light on the bridge: its name, its identifier on the bridge (alias) and its current state.
 */
public class Light extends Entity
{
    public LightState lightState;

    public Light(String name, String alias)
    {
        super(name, alias);
    }

    public int hashCode()
    {
        return 31 * super.hashCode() + (lightState == null ? 0 : lightState.hashCode());
    }

    public boolean equals(Object obj)
    {
        if (!super.equals(obj))
            return false;
        Light other = (Light) obj;
        return lightState == null ? other.lightState == null : lightState.equals(other.lightState);
    }
}
