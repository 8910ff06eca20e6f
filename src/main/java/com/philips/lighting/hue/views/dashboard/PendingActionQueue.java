/*
 * Synchronized list of Selectable actions tied to slot indexes, which enqueue appends in order.
 */
package com.philips.lighting.hue.views.dashboard;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class PendingActionQueue {
    private List pendingActions = new LinkedList();

    /**
     * Runs every queued action whose index equals slot, in insertion order, then removes them. If
     * one throws, those already run are still removed in finally, while the failing one and later
     * matches stay queued.
     */
    public final synchronized void runAndRemove(int slot) {
        List actionBatch = new LinkedList();
        try {
            Iterator pendingActionIterator = pendingActions.iterator();
            while (pendingActionIterator.hasNext()) {
                Selectable action = (Selectable) pendingActionIterator.next();
                if (action.getIndex() == slot) {
                    action.execute();
                    actionBatch.add(action);
                }
            }
        } finally {
            pendingActions.removeAll(actionBatch);
        }
    }

    public final synchronized void enqueue(Selectable action) {
        pendingActions.add(action);
    }
}
