package com.philips.lighting.hue.adapters;

/**
 * Callback notification about disabled item click in adapter's list
 * @see LampNameBrightnessSeekbarView
 */
public interface DisabledClickListener {
    
    /**
     * Handles disabled item click 
     */
    void onDisabledItemClick();
}
