package com.philips.lighting.hue;

/**
 * The attribute arrays that the custom views read with obtainStyledAttributes. Each view reads its
 * attributes by index, in the order declared in res/values/attrs.xml.
 */
public final class Styleables {
    public static final int[] BrightnessSeekBarView = R.styleable.BrightnessSeekBarView;
    public static final int[] ColorPickerView = R.styleable.ColorPickerView;
    public static final int[] HorizontalSelectView = R.styleable.HorizontalSelectView;
    public static final int[] LightRecipeOverviewItem = R.styleable.LightRecipeOverviewItem;
    public static final int[] MultiDirectionSlidingDrawer = R.styleable.MultiDirectionSlidingDrawer;
    public static final int[] PageIndicator = R.styleable.PageIndicator;
    public static final int[] SlidingDrawer = R.styleable.SlidingDrawer;
    public static final int[] TapSensorView = R.styleable.TapSensorView;

    private Styleables() {
    }
}
