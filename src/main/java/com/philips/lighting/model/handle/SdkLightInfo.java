/*
 * Extends Handle with the lights of a light source, and adds those lights and lightIdentifier to
 * equality.
 */
package com.philips.lighting.model.handle;

import com.philips.lighting.model.Light;

import java.util.ArrayList;
import java.util.List;

/**
 * A light source: a resource link holding the lights it is made of, and the identifier of the
 * light that stands for it.
 */
public class SdkLightInfo extends Handle implements com.philips.lighting.resource.link.LightSource
{
    public List<Light> lights = new ArrayList<Light>();
    public String lightIdentifier;

    public SdkLightInfo(String alias, String uniqueId)
    {
        super(alias, uniqueId);
    }

    /**
     * Returns the list itself, so changes made through it also change this object's hash.
     */
    public List<Light> getLights()
    {
        return lights;
    }

    public void setLights(List<Light> lights)
    {
        // Stores the given list itself rather than a copy, and null is accepted.
        this.lights = lights;
    }

    public void setLightIdentifier(String lightIdentifier)
    {
        this.lightIdentifier = lightIdentifier;
    }

    public int hashCode()
    {
        // lightIdentifier is left out of the hash but compared in equals, which still keeps equal
        // objects hashing alike.
        return 31 * super.hashCode() + (lights == null ? 0 : lights.hashCode());
    }

    public boolean equals(Object obj)
    {
        if (!super.equals(obj))
            return false;
        // The cast cannot fail, because Entity.equals returned true only for exactly the same
        // class.
        SdkLightInfo other = (SdkLightInfo) obj;
        return (lights == null ? other.lights == null : lights.equals(other.lights))
                && (lightIdentifier == null ? other.lightIdentifier == null : lightIdentifier.equals(other.lightIdentifier));
    }
}
