package com.philips.lighting.hue.customcontrols;

/**
 * The drawer motion state.
 * <ul>
 * <li>TRACKING, drawer is under manual movement.</li>
 * <li>ANIMATION, drawer is moved by an animation.</li>
 * </ul>
 */
public enum MotionState {
    /**
     * Passed to the DrawerListener scroll callbacks as the initial or final state.
     */
    TRACKING, ANIMATION
}
