package com.philips.lighting.hue.customcontrols.picker.wheel.render;

/**
 * Properties of a picker
 * 
 * Instances of this class represent a compound property (all instances are immutable).
 */
public final class PickerStyle
{
    /**
     * Common style for a large picker
     */
    public static final PickerStyle LARGE_PLAIN = new PickerStyle(true, false);

    /**
     * Common style for a large active picker
     */
    public static final PickerStyle LARGE_ACTIVE = new PickerStyle(true, true);

    /**
     * Common style for a small picker
     */
    public static final PickerStyle SMALL_PLAIN = new PickerStyle(false, false);

    /**
     * Common style for a small active picker
     */
    public static final PickerStyle SMALL_ACTIVE = new PickerStyle(false, true);

    /**
     * Common style for a large picker with inner part, without ring
     */
    public static final PickerStyle LARGE_NO_RING = new PickerStyle(true, true, false, false);

    /**
     * Common style for a large active picker with inner part, without ring
     */
    public static final PickerStyle LARGE_PLAIN_RING = new PickerStyle(true, true, true, false);

    /**
     * Common style for a small picker with inner part, without ring
     */
    public static final PickerStyle SMALL_NO_RING = new PickerStyle(false, true, false, false);

    /**
     * Common style for a small active picker with inner part, without ring
     */
    public static final PickerStyle SMALL_RING = new PickerStyle(false, true, true, false);

    /**
     * Common style for a large active picker with inner part and ring
     */
    public static final PickerStyle LARGE_FULL = new PickerStyle(true, true, true, true);

    /**
     * Common style for a small active picker with inner part and ring
     */
    public static final PickerStyle SMALL_FULL = new PickerStyle(false, true, true, true);


    // Properties
    public final boolean large;     // color wheel picker, otherwise round
    public final boolean active;    // big variant of the images
    /**
     * When set, createPicker shows group icons in place of the color label.
     */
    public final boolean hasInner;
    /**
     * createPicker reads this only when hasInner is set; only then are the ring and drawers built.
     */
    public final boolean hasOuterRing;

    /**
     * Two-flag form with no inner part and no outer ring; the second flag maps to active, not
     * hasInner.
     */
    private PickerStyle(boolean aLargeFlag, boolean anActiveFlag)
    {
        this(aLargeFlag, false, anActiveFlag, false);
    }

    /**
     * Argument order is large, hasInner, active, hasOuterRing, which differs from the field order.
     */
    public PickerStyle(boolean aLargeFlag, boolean aHasInnerFlag, boolean aActiveFlag, boolean aHasOuterRing)
    {
        large = aLargeFlag;
        hasInner = aHasInnerFlag;
        active = aActiveFlag;
        hasOuterRing = aHasOuterRing;
    }
}
