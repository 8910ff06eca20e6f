/*
 * Receives string messages; the shared NO_OP instance discards each one.
 */
package com.philips.lighting.hue.common.callback;

public interface StringListener
{
    void onMessage( String item );
    
    static final StringListener NO_OP = new NoOpStringListener();
}
