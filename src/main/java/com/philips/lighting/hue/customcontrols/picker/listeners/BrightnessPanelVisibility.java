package com.philips.lighting.hue.customcontrols.picker.listeners;

import com.philips.lighting.hue.customcontrols.picker.listener.ToggleListener;
import com.philips.lighting.hue.views.navigation.NavigationController;

/**
 * Listener to show or hide the navigation based on the toggled property
 */
public final class BrightnessPanelVisibility implements ToggleListener {

    private final NavigationController navigation;

    /**
     * @param navigation the navigation to toggle based on the state
     */
    public BrightnessPanelVisibility(NavigationController navigation) {
        this.navigation = navigation;
    }

    @Override
    public final void onToggled(boolean brightnessPanelShown) {
        // Visibility follows the flag directly: true shows the navigation and false hides it. This
        // happens on every call, even when the state has not changed.
        if (brightnessPanelShown) {
            navigation.show();
        } else {
            navigation.hide();
        }
    }

}
