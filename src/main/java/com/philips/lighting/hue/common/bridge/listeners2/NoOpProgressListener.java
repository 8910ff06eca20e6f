package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * No-op implementation for a {@link ProgressListener}.
 */
final class NoOpProgressListener implements ProgressListener
{

    /**
     * Both callbacks do nothing; this instance backs ProgressListener.NO_OP.
     */
    @Override
    public void onStarted()
    {
    }

    @Override
    public void onProgress(int progress)
    {
    }

}
