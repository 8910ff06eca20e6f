/*
 * Declares three effect constants: unknown, none and a color loop effect.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

public enum EffectType
{
  EFFECT_UNKNOWN,  EFFECT_NONE,  EFFECT_COLORLOOP;
}
