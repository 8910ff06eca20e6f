/*
 * Effect values a light state can carry, with an unknown one besides.
 */
package com.philips.lighting.model;

public enum EffectMode
{
    EFFECT_UNKNOWN, EFFECT_NONE, EFFECT_COLORLOOP
}
