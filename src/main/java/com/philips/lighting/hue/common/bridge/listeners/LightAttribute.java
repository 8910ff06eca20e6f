package com.philips.lighting.hue.common.bridge.listeners;

/**
 * Attributes LightStateApplier may send; its supported set decides which ones are compared and
 * applied.
 */
public enum LightAttribute
{
    /**
     * Brightness of the light.
     */
    Brightness,
    /**
     * Saturation of the light.
     */
    Saturation,
    /**
     * Hue (tone) of the light.
     */
    Hue,
    /**
     * RGB color of the light.
     */
    Color
}
