package com.philips.lighting.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of lights on the bridge: its name, identifier (alias), the identifiers of its lights
 * (entries), its type (title), model id (summary) and unique id (note).
 */
public class ItemGroup extends Entity implements com.philips.lighting.resource.BridgeGroup
{
    public List<String> entries;
    public String title;
    public String summary;
    public String note;

    public ItemGroup(String name, String alias)
    {
        super(name, alias);
        entries = new ArrayList<String>();
    }

    public List<String> getEntries()
    {
        return entries;
    }

    public void setEntries(List<String> entries)
    {
        this.entries = entries;
    }

    private Object[] values()
    {
        return new Object[] { entries, title, summary, note };
    }

    public int hashCode()
    {
        return 31 * super.hashCode() + java.util.Arrays.hashCode(values());
    }

    public boolean equals(Object obj)
    {
        return super.equals(obj) && java.util.Arrays.equals(values(), ((ItemGroup) obj).values());
    }
}
