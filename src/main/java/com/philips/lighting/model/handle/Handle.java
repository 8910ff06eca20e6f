package com.philips.lighting.model.handle;

import com.philips.lighting.model.Entity;

/**
 * A resource link of the bridge that stands for lights: a luminaire, one of its light sources or
 * a plain light set. It carries the bridge identifier (alias), its name, the unique id and the id
 * of the group that addresses it.
 */
public class Handle extends Entity implements com.philips.lighting.resource.link.ResourceLink
{
    public String uniqueId;
    public String groupId;
    public String description;

    public Handle(String alias, String uniqueId)
    {
        super(null, alias);
        this.uniqueId = uniqueId;
    }

    public int hashCode()
    {
        int result = 31 * super.hashCode() + (uniqueId == null ? 0 : uniqueId.hashCode());
        return 31 * result + (groupId == null ? 0 : groupId.hashCode());
    }

    public boolean equals(Object obj)
    {
        if (!super.equals(obj))
            return false;
        Handle other = (Handle) obj;
        return (uniqueId == null ? other.uniqueId == null : uniqueId.equals(other.uniqueId))
                && (groupId == null ? other.groupId == null : groupId.equals(other.groupId));
    }
}
