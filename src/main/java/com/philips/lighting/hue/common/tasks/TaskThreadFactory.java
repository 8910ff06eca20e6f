/*
 * Each new thread takes the next number from one counter that all calls on the same factory share,
 * starting at 1.
 */
package com.philips.lighting.hue.common.tasks;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of the background executors "BackgroundTask #n".
 */
final class TaskThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger( 1 );

    @Override
    public final Thread newThread( Runnable runnable ) {
        // getAndIncrement hands back the old value atomically, so concurrent calls get distinct
        // names: #1, then #2.
        return new Thread( runnable, "BackgroundTask #" + count.getAndIncrement() );
    }
}
