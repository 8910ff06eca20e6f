package com.philips.lighting.hue.common.callbacks;

/**
 * An interface for a callback method.
 */
public interface Callback {

    /**
     * Called with no arguments and no result; any needed state lives in the implementation.
     */
    void invoke();

}
