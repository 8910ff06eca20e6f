/*
 * Pairs the current fragment class with the one before it in package-private fields that
 * NavigationHistory reads and changes; the second constructor copies both classes into a separate
 * snapshot.
 */
package com.philips.lighting.hue.navigation;

final class NavigationState {

    Class previousClass = null;
    Class currentClass = null;

    private final NavigationHistory owner;

    NavigationState(NavigationHistory owner)
    {
        this.owner = owner;
    }

    NavigationState(NavigationHistory owner, NavigationState state)
    {
        this.owner = owner;
        this.previousClass = state.previousClass;
        this.currentClass = state.currentClass;
    }
}
