/*
 * Package-private CompletionListener that does nothing, reachable only as
 * CompletionListener.NO_OP.
 */
package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * No-op completion listener implementation.
 */
final class NoOpCompletionListener implements CompletionListener
{
    @Override
    public void onComplete()
    {
    }
}
