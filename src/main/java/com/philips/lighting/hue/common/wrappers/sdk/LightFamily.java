/*
 * Groups light models into families: fromModelNumber parses a model string, and fromModel sorts
 * the result into BEYOND, ENTITY or IMPULSE by its model constant.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

public enum LightFamily
{
  BEYOND,  ENTITY,  IMPULSE,  UNKNOWN;
  
  public static LightFamily fromModel(LightModel paramLightModel)
  {
    switch (paramLightModel)
    {
    case HBL001: 
    case HBL002: 
    case HBL003: 
      return BEYOND;
    case HEL001: 
    case HEL002: 
      return ENTITY;
    case HIL001: 
    case HIL002: 
      return IMPULSE;
    // Every other model lands here, including LightModel.UNKNOWN from an unparsable string.
    default: 
      return UNKNOWN;
    }
  }
  
  public static LightFamily fromModelNumber(String paramString)
  {
    return fromModel(LightModel.parseModelNumber(paramString));
  }
}
