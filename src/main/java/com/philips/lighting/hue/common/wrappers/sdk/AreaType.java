/*
 * Declares three area constants: an unknown value plus CT and color areas.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

public enum AreaType
{
  UNKNOWN_AREA,  CT_AREA,  COLOR_AREA;
}
