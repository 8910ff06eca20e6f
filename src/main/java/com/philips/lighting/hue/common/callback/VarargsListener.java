/*
 * Receives events carrying any number of arguments; NO_OP discards them all.
 */
package com.philips.lighting.hue.common.callback;

public interface VarargsListener 
{
    void onEvent( Object... item );
    
    static final VarargsListener NO_OP = new NoOpVarargsListener();
}
