/*
 * Pairs a ButtonConfig with a PressType; both are set once in the constructor, stored as given
 * even when null, and only read afterwards.
 */
package com.philips.lighting.button;

public final class ButtonEvent
{
    private ButtonConfig config;
    private PressType pressType;

    public ButtonEvent(final ButtonConfig buttonConfig, final PressType buttonPressType)
    {
        this.config = buttonConfig;
        this.pressType = buttonPressType;
    }

    public final ButtonConfig getConfig()
    {
        return this.config;
    }

    public final PressType getPressType()
    {
        return this.pressType;
    }
}
