/*
 * Shared UI constants: a scene name length limit; default brightness, saturation, step, delay,
 * transition and animation values; -1 markers for no selection and unset ids and indexes; and
 * colours as ARGB ints parsed once when the class loads.
 */
package com.philips.lighting.hue.prefs;

import android.graphics.Color;

public final class UiDefaults
    {
    public static final Integer maxSceneNameLength = 25;
    /**
     * Only maxSceneNameLength and the four colours below are final; these other values are plain
     * public static fields that any code can reassign.
     */
    public static int defaultBrightness = 100;
    public static int defaultStepSize = 5;
    public static int defaultDelay = 5;
    public static int defaultTransitionTime = 10;
    public static int noSelection = -1;
    public static int maxChannelValue = 255;
    public static int defaultSaturation = 100;
    public static int grayColor = Color.parseColor( "#404040" );
    public static int unsetId = -1;
    public static int unsetIndex = -1;

    public static int animationDuration = 300;

    public static final int coolWhiteColor = Color.parseColor( "#C9FBFF" );
    public static final int whiteColor = Color.parseColor( "#FFFFFF" );
    public static final int warmYellowColor = Color.parseColor( "#FFD966" );
    public static final int creamColor = Color.parseColor( "#FFFBE8" );

    }
