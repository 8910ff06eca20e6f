package com.philips.lighting.hue.common.tasks;

/**
 * Represents a task that is capable of calling back on a listener.
 * 
 */
public abstract class CallbackTask extends TaskWithListener {

    @Override
    public void onPostExecute( Object result ) {
        // Rechecks the flag, so a cancel after the handler's check still suppresses the listener.
        if( !cancelled.get() ) {
            listener.onEvent( result );
        }
    }

}
