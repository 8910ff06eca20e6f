/*
 * Receives on/off changes; the shared NO_OP instance ignores every one.
 */
package com.philips.lighting.hue.common.callback;

public interface BooleanListener
{
    void onChanged( boolean on );

    static final BooleanListener NO_OP = new NoOpBooleanListener();
}
