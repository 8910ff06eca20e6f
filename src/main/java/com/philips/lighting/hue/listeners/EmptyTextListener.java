/*
 * Implements each TextListener callback as an empty body: a submitted value, even null, is
 * dropped, and every other event returns at once.
 */
package com.philips.lighting.hue.listeners;

/**
 * TextListener that ignores every event.
 */
final class EmptyTextListener implements TextListener
{
    @Override
    public void onSubmit(final String value)
    {
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onOpen()
    {
    }

    @Override
    public void onClose()
    {
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onStop()
    {
    }

    @Override
    public void onDone()
    {
    }
}
