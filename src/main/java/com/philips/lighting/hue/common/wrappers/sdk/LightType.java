/*
 * Declares light types; hasColorTemperature is true for CT_COLOR_LIGHT, CT_LIGHT and
 * UNKNOWN_LIGHT, so an unrecognised type counts as temperature-capable.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

public enum LightType
{
  UNKNOWN_LIGHT,  CT_COLOR_LIGHT,  COLOR_LIGHT,  CT_LIGHT,  DIM_LIGHT,  ON_OFF_LIGHT,  GROUP_OF_LIGHTS;
  
  public final boolean hasColorTemperature()
  {
    switch (this)
    {
    case CT_COLOR_LIGHT: 
    case CT_LIGHT: 
    case UNKNOWN_LIGHT: 
      return true;
    default: 
      return false;
    }
  }
}
