/*
 * Callback for finished work, with a shared do-nothing NO_OP instance.
 */
package com.philips.lighting.hue.views.settings;

public interface CompletionCallback
{
    public static final CompletionCallback NO_OP = new NoOpCompletionCallback();
    
    public void onComplete();
}
