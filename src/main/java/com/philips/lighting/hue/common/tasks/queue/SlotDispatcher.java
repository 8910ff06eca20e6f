/*
 * Runs after the slot's active task finishes: it clears that task and, if a waiting task was
 * stored, starts it with its saved request.
 */
package com.philips.lighting.hue.common.tasks.queue;

final class SlotDispatcher implements Runnable {

    final SlotListener owner;

    SlotDispatcher( SlotListener slotListener ) {
        owner = slotListener;
    }

    @Override
    public final void run() {
        owner.owner.activeTask = null;
        if( owner.owner.pendingTask != null ) {
            owner.owner.start( owner.owner.pendingTask, owner.owner.pendingRequest );
        }
    }

}
