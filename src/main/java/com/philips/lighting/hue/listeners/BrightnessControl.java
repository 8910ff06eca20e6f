package com.philips.lighting.hue.listeners;

import android.view.View;

import com.philips.lighting.hue.common.pojos.HueItem;

/**
 * A brightness control that is also a View, reachable through getAsView.
 */
public interface BrightnessControl
{
    /**
     * Pass BrightnessChangedListener.EMPTY rather than null to ignore every change.
     */
    void setOnBrightnessChangedListener(BrightnessChangedListener listener);

    int getBrightnessSeekBarState();

    void setBrightnessSeekBarState(HueItem item);

    /**
     * Sets whether or not this control's attributes should be animated or set to their default
     * value.
     * 
     * @param isActive To animate the attributes or not.
     */
    void setActive(boolean isActive);

    void setRange(int pRange, int pMinimum);

    /**
     * Convert the current value in this control to a brightness value.
     * 
     * @return A brightness value.
     */
    int getBrightness();

    boolean isInteracting();

    boolean hasChanged();

    /**
     * Return a reference to this control as a {@link View} object.
     * 
     * @return A reference to this object.
     */
    View getAsView();

    void setEnabled(boolean isEnabled);

    void start();

    void stop();
}
