/*
 * Runs the wrapped callable only on the call that brings the latch to zero; earlier calls just
 * count down.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class LatchedCallable implements Callable
{
    private Callable      callback;
    private CountDownLatch latch;

    public LatchedCallable(final int countDownNumber, final Callable callback)
    {
        this.callback = callback;
        this.latch = new CountDownLatch( countDownNumber );
    }

    @Override
    public final Object call() throws Exception
    {
        return countDownAndRun();
    }

    /**
     * Once the count is zero, countDown changes nothing, so every later call runs the callback
     * again. The callback's result is discarded.
     */
    private synchronized Void countDownAndRun() throws Exception
    {
        this.latch.countDown();
        if( this.latch.getCount() == 0 )
        {
            this.callback.call();
        }
        return null;
    }
}
