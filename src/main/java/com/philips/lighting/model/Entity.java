/*
 * Subclasses such as Light, ItemGroup and Schedule pass a name and alias to the constructor and
 * build their own equals and hashCode on top of these.
 */
package com.philips.lighting.model;

/**
 * Base of every resource the bridge holds: a name and the bridge's identifier (alias) for it.
 * Equality and hashing cover both.
 */
public abstract class Entity implements com.philips.lighting.resource.BridgeResource
{
    public String name;
    public String alias;

    public Entity(String name, String alias)
    {
        this.name = name;
        this.alias = alias;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAlias()
    {
        return alias;
    }

    public int hashCode()
    {
        // Nulls count as 0, so with both null the result is 31 * 31 = 961. Calling setName or
        // writing a field directly changes the hash of an entity that is already in a hash set or
        // map.
        int result = 31 + (alias == null ? 0 : alias.hashCode());
        return 31 * result + (name == null ? 0 : name.hashCode());
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        // The classes must match exactly, so a Light never equals an ItemGroup even with the same
        // name and alias.
        if (obj == null || getClass() != obj.getClass())
            return false;
        Entity other = (Entity) obj;
        if (alias == null ? other.alias != null : !alias.equals(other.alias))
            return false;
        return name == null ? other.name == null : name.equals(other.name);
    }
}
