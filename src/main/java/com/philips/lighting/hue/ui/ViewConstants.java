package com.philips.lighting.hue.ui;

/**
 * Values views share.
 */
public final class ViewConstants
{
    /** Alpha of a view the user can use. */
    public static final float ENABLED_ALPHA = 1.0f;

    private ViewConstants()
    {
    }
}
