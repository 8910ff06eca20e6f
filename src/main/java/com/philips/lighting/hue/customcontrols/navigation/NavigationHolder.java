package com.philips.lighting.hue.customcontrols.navigation;

import com.philips.lighting.hue.views.navigation.NavigationController;

/**
 * Holds the navigation controller for the parties that need it
 */
public final class NavigationHolder {

    /**
     * Set once in the constructor and never reassigned. It holds whatever was passed in, including
     * null.
     */
    public final NavigationController navigation;

    /**
     * @param navigation the navigation instance
     */
    public NavigationHolder(NavigationController navigation) {
        this.navigation = navigation;
    }
}
