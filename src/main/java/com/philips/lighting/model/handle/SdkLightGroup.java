package com.philips.lighting.model.handle;

import java.util.ArrayList;
import java.util.List;

/**
 * A luminaire made of several light sources (members, each an SdkLightInfo). It is no longer
 * valid once one of its lights was removed from the bridge.
 */
public class SdkLightGroup extends Handle implements com.philips.lighting.resource.link.Luminaire
{
    public List<SdkLightInfo> members = new ArrayList<SdkLightInfo>();
    public boolean valid = true;

    public SdkLightGroup(String alias, String uniqueId)
    {
        super(alias, uniqueId);
    }

    public int hashCode()
    {
        return 31 * super.hashCode() + members.hashCode();
    }

    public boolean equals(Object obj)
    {
        return super.equals(obj) && members.equals(((SdkLightGroup) obj).members) && valid == ((SdkLightGroup) obj).valid;
    }
}
