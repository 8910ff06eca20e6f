package com.philips.lighting.hue.views.scenepicker;

/**
 * Represents the set of possible list item types.
 */
public enum ItemType
{
    /**
     * getItemViewType returns these ordinals, so the number of constants must match
     * getViewTypeCount.
     */
    SCENE,
    SECTION
}
