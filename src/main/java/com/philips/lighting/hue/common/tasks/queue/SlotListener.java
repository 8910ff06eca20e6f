/*
 * LatestTaskSlot attaches this listener to each task it starts. Each event launches a DelayedTask
 * whose SlotDispatcher moves the slot on to its waiting task after about 200 ms.
 */
package com.philips.lighting.hue.common.tasks.queue;

import com.philips.lighting.hue.common.callback.VarargsListener;
import com.philips.lighting.hue.common.tasks.BackgroundTask;

final class SlotListener implements VarargsListener {

    final LatestTaskSlot owner;

    SlotListener( LatestTaskSlot latestTaskSlot ) {
        this.owner = latestTaskSlot;
    }

    @Override
    public final void onEvent( Object... items ) {
        synchronized( owner ) {
            // Give a small delay before starting the new task
            new DelayedTask( new SlotDispatcher( this ) ).executeOnExecutor( BackgroundTask.threadPoolExecutor, new Void[0] );
        }
    }

}
