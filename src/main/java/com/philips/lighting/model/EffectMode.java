package com.philips.lighting.model;

public enum EffectMode
{
    EFFECT_NONE, EFFECT_COLORLOOP
}
