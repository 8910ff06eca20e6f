/*
 * Runs the wrapped Runnable only when an event reports true.
 */
package com.philips.lighting.hue.helpers;

import com.philips.lighting.hue.common.callback.VarargsListener;

public final class ConditionalRunnable implements VarargsListener
{
    final Runnable runnable;
    
    
    public ConditionalRunnable( Runnable runnable )
    {
        this.runnable = runnable;
    }
    
    
    
    @Override
    public final void onEvent( Object... data )
    {
        // The first argument must be a Boolean: no arguments throws an index error, and null
        // throws on unboxing.
        if ( (Boolean)data[0] )
        {
            this.runnable.run();
        }
    }
}
