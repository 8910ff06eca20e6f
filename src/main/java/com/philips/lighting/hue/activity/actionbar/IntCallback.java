package com.philips.lighting.hue.activity.actionbar;

/**
 * Callback interface for an integer value.
 */
public interface IntCallback {

    /**
     * Called when an integer value is available.
     * @param value The value.
     */
    void onValueSelected(int value);

}
