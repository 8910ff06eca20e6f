/*
 * Single-method command interface, with a shared NO_OP instance that does nothing.
 */
package com.philips.lighting.hue.common.callback;

public interface Action
{
    /**
     * Performs the action.
     */
    void perform();

    static final Action NO_OP = new NoOpAction();
}
