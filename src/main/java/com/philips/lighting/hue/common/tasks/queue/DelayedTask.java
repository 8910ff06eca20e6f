/*
 * Waits a short time on a background thread, then runs a callback in onPostExecute unless the task
 * was cancelled. The queue listeners use it to space out the start of the next task.
 */
package com.philips.lighting.hue.common.tasks.queue;

import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.tasks.BackgroundTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public final class DelayedTask extends BackgroundTask {

    private float delaySeconds = 1;

    private Runnable callback = EmptyDefaults.emptyRunnable;

    @Override
    protected final Object doInBackground( Object[] params ) {
        return waitDelay( (Void[]) params );
    }

    @Override
    public final void onPostExecute( Object result ) {
        if( !isCancelled() ) {
            callback.run();
        }
    }

    public DelayedTask( Runnable callback ) {
        this.callback = callback == null ? this.callback : callback;
        // This overrides the 1-second default, so waitDelay waits 0.2 × 1000 = 200 ms.
        this.delaySeconds = 0.2f;
    }

    private Void waitDelay( Void... params ) {
        try {
            synchronized( this ) {
                this.wait( (int)( delaySeconds * 1000 ) );
            }
        } catch( InterruptedException e ) {
            // An interrupt ends the wait early but still returns normally, so the callback runs
            // unless the task was cancelled.
            e.getMessage();
            ViewUtils.noOp();
        }
        return params != null && params.length > 0 ? params[0] : null;
    }

}
