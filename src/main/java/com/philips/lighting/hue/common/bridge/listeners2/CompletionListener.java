package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * Simple interface for an action completion call back.
 */
public interface CompletionListener
{
    /**
     * No-op implementation for the {@link CompletionListener}.
     */
    CompletionListener NO_OP = new NoOpCompletionListener();

    /**
     * To be called once the action has finished.
     */
    void onComplete();
}
