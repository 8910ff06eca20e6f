package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * Callback interface for any sort of progression event.
 */
public interface ProgressListener
{
    /**
     * No-op implementation for the {@link ProgressListener}.
     */
    ProgressListener NO_OP = new NoOpProgressListener();

    /**
     * To be called once the process has started.
     */
    void onStarted();

    /**
     * To be called on every occurrence of the progress.
     * @param progress
     *            the progress.
     */
    void onProgress(int progress);
}
