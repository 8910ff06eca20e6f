/*
 * Passes top-bar brightness changes to the view's BeyondChangeListener as top position changes,
 * then refreshes the view's preview states and colors.
 */
package com.philips.lighting.hue.views.beyond;

import com.philips.lighting.hue.listeners.BrightnessChangedListener;
import com.philips.lighting.hue.listeners.BrightnessControl;

final class TopBrightnessListener implements BrightnessChangedListener {

    /* BeyondView view */
    final BeyondView view;

    TopBrightnessListener(BeyondView view) {
        this.view = view;
    }

    @Override
    public final void onBrightnessChanged(BrightnessControl control, boolean joined, boolean animated, boolean forwardToHueLibrary) {
        if (view.listener != null) {
            view.listener.onTopPositionChanged(control.getBrightness(), animated, forwardToHueLibrary);
        }
        view.refreshState();
    }
}
