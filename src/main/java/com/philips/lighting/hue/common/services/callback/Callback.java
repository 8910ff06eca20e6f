/*
 * Completion callback interface with a shared do-nothing instance, NO_OP.
 */
package com.philips.lighting.hue.common.services.callback;

public interface Callback {
    public final static Callback NO_OP = new EmptyCallback();

    void onComplete();
}
