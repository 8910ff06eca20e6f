/*
 * Lists the ten press states a ButtonEvent can carry.
 */
package com.philips.lighting.button;

public enum PressType
{
    SHORT_PRESS,
    LONG_PRESS,
    PRESS_HOLD,
    PRESS_START,
    PRESS_RELEASE,
    NONE,
    INITIAL_PRESSED,
    HOLD,
    SHORT_RELEASED,
    LONG_RELEASED
}
