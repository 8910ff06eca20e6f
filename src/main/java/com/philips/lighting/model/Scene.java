/*
 * Holds a scene's fields as exchanged with the bridge; equality and hashing both go through one
 * array of selected fields.
 */
package com.philips.lighting.model;

import com.philips.lighting.hue.common.pojos.ResourceStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene stored on the bridge: its id, name, description, the ids of its lights, its version and
 * whether it is enabled.
 */
public class Scene implements com.philips.lighting.resource.BridgeScene
{
    public String id;
    public String name;
    public String description;
    /**
     * Starts out empty, but setLights can replace it with null, which equals and hashCode handle.
     */
    public List lights = new ArrayList();
    public int version;
    public ResourceStatus status;
    public com.philips.lighting.hue.common.pojos.SceneState state;
    public Integer transitionTime;

    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setLights(List lights) { this.lights = lights; }
    public void setVersion(int version) { this.version = version; }

    private Object[] values()
    {
        // state and transitionTime are left out, so two scenes that differ only in them are equal
        // and hash alike. version is boxed so it can sit in the array.
        return new Object[] { id, name, description, lights, Integer.valueOf(version), status };
    }

    public int hashCode()
    {
        return java.util.Arrays.hashCode(values());
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof Scene))
            return false;
        return java.util.Arrays.equals(values(), ((Scene) obj).values());
    }
}
