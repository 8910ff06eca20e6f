/*
 * Runs a delayed fence retry for the callback's owner. It skips the retry if a success has reset
 * retryCount to zero in the meantime.
 */
package com.philips.lighting.hue.common.services.location;

final class RetryRunnable implements Runnable
{
    final RecreateCallback callback;

    RetryRunnable(final RecreateCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        if (callback.owner.retryCount != 0)
        {
            callback.owner.recreateFences();
        }
    }
}
