package com.philips.lighting.hue.common.tasks;

import com.philips.lighting.hue.common.callback.VarargsListener;

public abstract class TaskWithListener extends BackgroundTask {

    /** The listener to be notified of events. */
    protected VarargsListener listener = VarargsListener.NO_OP;

    /**
     * Sets the listener to be notified of task events.
     * 
     * @param listener
     *            the new listener to receive event callbacks; if null, does nothing.
     */
    public final void setListener( VarargsListener listener ) {
        // Listener is never null: it starts as NO_OP and null is ignored, so callers invoke it
        // without a check.
        if( listener != null ) {
            this.listener = listener;
        }
    }

}
