package com.philips.lighting.hue.customcontrols;

/**
 * Represents an internal touch interaction state.
 * 
 */
enum TouchMode {
    /**
     * Value indicating no recognized touch input.
     */
    NONE,

    /**
     * Value indicating that the user is dragging.
     */
    DRAGGING,

    /**
     * Value indicating that the user is zooming.
     */
    ZOOMING
}
