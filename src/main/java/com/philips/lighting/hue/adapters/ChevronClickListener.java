package com.philips.lighting.hue.adapters;

/**
 * Click handler for chevrons of shown lights in list 
 * @see LampNameBrightnessSeekbarView
 * @see LampListAdapter
 */
public interface ChevronClickListener {

    /**
     * Handles triggered chevron click
     */
    void onChevronClick();
}
