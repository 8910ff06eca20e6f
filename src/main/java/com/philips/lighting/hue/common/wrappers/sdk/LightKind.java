/*
 * Declares three light kind constants: normal, multi-light-source and multi-light.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

public enum LightKind
{
  NORMAL_LIGHT,  MULTI_LIGHT_SOURCE,  MULTI_LIGHT;
}
