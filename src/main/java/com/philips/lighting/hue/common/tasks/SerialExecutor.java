/*
 * Runs submitted runnables one after another. Each runnable is wrapped in a SerialRunnable and
 * queued, and the next one is handed to BackgroundTask.threadPoolExecutor only when the previous
 * wrapper finishes and calls scheduleNext.
 */
package com.philips.lighting.hue.common.tasks;

import android.annotation.TargetApi;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

@TargetApi( 11 )
final class SerialExecutor implements Executor {

    final ArrayDeque tasks = new ArrayDeque();

    Runnable active;

    @Override
    public final synchronized void execute( Runnable r ) {
        tasks.offer( new SerialRunnable( this, r ) );
        if ( active == null ) {
            scheduleNext();
        }
    }

    protected final synchronized void scheduleNext() {
        if ( ( active = ( Runnable ) tasks.poll() ) != null ) {
            BackgroundTask.threadPoolExecutor.execute( active );
        }
    }

}
