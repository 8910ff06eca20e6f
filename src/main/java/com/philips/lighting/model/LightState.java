/*
 * Carries a light's state or a partial change in nullable fields. Callers fill the fields directly
 * or through setters that can clamp values into the bridge's ranges. validate() then reports the
 * first value still out of range. equals and hashCode compare every field, deltas included.
 */
package com.philips.lighting.model;

import com.philips.lighting.hue.common.wrappers.sdk.ColorMode;

/**
 * The state of a light as the bridge holds it, or a state change to send: every field left null
 * is not part of the change. The *Delta fields are relative changes, applied to the current value
 * when no absolute value is given.
 */
public class LightState
{
    /**
     * These are inclusive bounds shared by the clamping setters and validate(): brightness and
     * saturation run 0..254, hue 0..65535 and color temperature 153..500.
     */
    public static final int MAX_BRIGHTNESS = 254;
    public static final int MAX_HUE = 65535;
    public static final int MAX_SATURATION = 254;
    public static final int MIN_COLOR_TEMPERATURE = 153;
    public static final int MAX_COLOR_TEMPERATURE = 500;

    public Boolean on;
    public Integer brightness;
    public Integer hue;
    public Integer saturation;
    public Integer colorTemperature;
    public Float x;
    public Float y;
    public AlertMode alert;
    public EffectMode effect;
    public ColorMode colorMode;
    public Integer transitionTime;
    public Boolean colorLoop;
    public Integer brightnessDelta;
    public Integer hueDelta;
    public Integer saturationDelta;
    public Integer colorTemperatureDelta;
    public Float xDelta;
    public Float yDelta;

    public LightState()
    {
    }

    /**
     * Null passes through unchanged, so clamping never fills an unset field. Otherwise the value
     * is pinned into min..max: for example, 300 with 0..254 gives min(254, 300) = 254, then max(0,
     * 254) = 254.
     */
    private static Integer clamp(Integer value, int min, int max)
    {
        if (value == null)
            return null;
        return Integer.valueOf(Math.max(min, Math.min(max, value.intValue())));
    }

    /**
     * Pins x or y into 0..1: for example, 1.2 becomes 1.0 and -0.1 becomes 0.0. Null stays null.
     */
    private static Float clamp(Float value)
    {
        if (value == null)
            return null;
        return Float.valueOf(Math.max(0f, Math.min(1f, value.floatValue())));
    }

    public Boolean getOn()
    {
        return on;
    }

    public void setOn(Boolean on)
    {
        this.on = on;
    }

    /** With clamp set, a value outside 0..254 is brought to the nearest bound. */
    public void setBrightness(Integer brightness, boolean clamp)
    {
        this.brightness = clamp ? clamp(brightness, 0, MAX_BRIGHTNESS) : brightness;
    }

    public void setHue(Integer hue, boolean clamp)
    {
        this.hue = clamp ? clamp(hue, 0, MAX_HUE) : hue;
    }

    /**
     * Stores the value unchecked, like the other setters with clamp false, so an out-of-range
     * value is caught only by validate().
     */
    public void setSaturation(Integer saturation)
    {
        this.saturation = saturation;
    }

    public void setSaturation(Integer saturation, boolean clamp)
    {
        this.saturation = clamp ? clamp(saturation, 0, MAX_SATURATION) : saturation;
    }

    public void setColorTemperature(Integer colorTemperature, boolean clamp)
    {
        // The lower bound is 153, not 0, so clamping raises 100 to 153.
        this.colorTemperature = clamp ? clamp(colorTemperature, MIN_COLOR_TEMPERATURE, MAX_COLOR_TEMPERATURE) : colorTemperature;
    }

    public void setX(Float x, boolean clamp)
    {
        this.x = clamp ? clamp(x) : x;
    }

    public void setY(Float y, boolean clamp)
    {
        this.y = clamp ? clamp(y) : y;
    }

    public void setBrightnessIncrement(int delta)
    {
        // Sets only the relative change; the brightness field itself is left as it was.
        this.brightnessDelta = Integer.valueOf(delta);
    }

    public void setTransitionTime(int transitionTime)
    {
        // Takes a primitive, so once this is called the field is never null and validate() always
        // checks it.
        this.transitionTime = Integer.valueOf(transitionTime);
    }

    public void setAlertMode(AlertMode alert)
    {
        this.alert = alert;
    }

    public void setEffect(EffectMode effect)
    {
        this.effect = effect;
    }

    private static boolean outside(Integer value, int min, int max)
    {
        // An unset (null) value is never outside, so fields left out of a change never fail
        // validation.
        return value != null && (value.intValue() < min || value.intValue() > max);
    }

    private static boolean outside(Float value)
    {
        return value != null && (value.floatValue() < 0f || value.floatValue() > 1f);
    }

    /**
     * Returns a message naming the first value outside the range the bridge accepts, or null when
     * the state can be sent.
     */
    public String validate()
    {
        // The checks run in this order and the first failure wins: with brightness 300 and hue -1,
        // only the brightness message is returned. The delta fields are not checked.
        if (outside(brightness, 0, MAX_BRIGHTNESS))
            return "Brightness must be between 0 and " + MAX_BRIGHTNESS;
        if (outside(hue, 0, MAX_HUE))
            return "Hue must be between 0 and " + MAX_HUE;
        if (outside(saturation, 0, MAX_SATURATION))
            return "Saturation must be between 0 and " + MAX_SATURATION;
        if (outside(colorTemperature, MIN_COLOR_TEMPERATURE, MAX_COLOR_TEMPERATURE))
            return "Color temperature must be between " + MIN_COLOR_TEMPERATURE + " and " + MAX_COLOR_TEMPERATURE;
        if (outside(x) || outside(y))
            return "x and y must be between 0 and 1";
        // With Integer.MAX_VALUE as the upper bound, only a negative time can fail.
        if (outside(transitionTime, 0, Integer.MAX_VALUE))
            return "Transition time can't be negative";
        return null;
    }

    private Object[] values()
    {
        // equals and hashCode see only the fields listed here, so this list must track the fields.
        return new Object[] { on, brightness, hue, saturation, colorTemperature, x, y, alert, effect, colorMode,
                transitionTime, colorLoop, brightnessDelta, hueDelta, saturationDelta, colorTemperatureDelta, xDelta, yDelta };
    }

    public int hashCode()
    {
        return java.util.Arrays.hashCode(values());
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof LightState))
            return false;
        return java.util.Arrays.equals(values(), ((LightState) obj).values());
    }
}
