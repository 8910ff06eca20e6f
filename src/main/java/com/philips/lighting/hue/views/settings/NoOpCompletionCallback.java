/*
 * Callback whose onComplete does nothing; used as CompletionCallback.NO_OP.
 */
package com.philips.lighting.hue.views.settings;

final class NoOpCompletionCallback implements CompletionCallback
{
    @Override
    public final void onComplete()
    {
    }
}
