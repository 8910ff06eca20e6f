/*
 * Implements every StateListener callback as an empty body, so the class holds no state and any
 * call returns at once.
 */
package com.philips.lighting.hue.listeners;

/**
 * StateListener that ignores every event.
 */
final class EmptyStateListener implements StateListener
{
    @Override
    public void onStart()
    {
    }

    @Override
    public void onStop()
    {
    }

    @Override
    public void onReset()
    {
    }

    @Override
    public void onDismiss()
    {
    }

    @Override
    public void onEnabledChanged(final boolean pIsOn)
    {
    }
}
