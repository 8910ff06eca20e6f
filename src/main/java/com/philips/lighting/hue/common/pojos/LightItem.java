package com.philips.lighting.hue.common.pojos;

/**
 * isSameAs decides identity, and Light bases it on getName().
 */
public interface LightItem extends Ordered
{
    String getName();
    
    String getModelId();
    
    Boolean getReachable();
    
    LightState getLightState();
    
    boolean isSameAs(LightItem p0);
    
    Bridge getBridge();
    
    String getUniqueId();
    
    String getSoftwareVersion();
}
