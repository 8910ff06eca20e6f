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
     * Shows or hides this control.
     * 
     * @param visible To show the control or not.
     */
    void setVisible(boolean visible);

    void setRange(int pRange, int pMinimum);

    /**
     * Convert the current value in this control to a brightness value.
     * 
     * @return A brightness value.
     */
    int getBrightness();

    boolean isLocked();

    boolean isOn();

    /**
     * Return a reference to this control as a {@link View} object.
     * 
     * @return A reference to this object.
     */
    View getAsView();

    void setEnabled(boolean isEnabled);

    void show();

    void hide();
}
