/*
 * Worker-thread body for ExecutionQueue: prepares a looper, publishes a Handler bound to it for
 * enqueue's wait loop, then loops until quit.
 */
package com.philips.lighting.hue.common.bridge;

import android.os.Handler;
import android.os.Looper;

final class ExecutionQueueLooper
    implements Runnable
{
    final ExecutionQueue queue;

    ExecutionQueueLooper(ExecutionQueue executionqueue)
    {
        this.queue = executionqueue;
    }

    @Override
    public final void run()
    {
        Looper.prepare();
        this.queue.handler = new Handler(Looper.myLooper());
        Looper.loop();
    }
}
