package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionListener;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;

final class StateChangeNotifier implements Runnable
{
    final ConnectionStateTracker owner;
    final ConnectionState oldState;
    final ConnectionState newState;


    /**
     * Creates a new runnable for the connection state tracker.
     * 
     * @param owner The connection state tracker this runnable is for.
     * @param oldState The old connection state.
     * @param newState The new connection state.
     */
    StateChangeNotifier(ConnectionStateTracker owner, ConnectionState oldState, ConnectionState newState)
    {
        this.owner = owner;
        this.oldState = oldState;
        this.newState = newState;
    }


    @Override
    public final void run()
    {
        // Each listener receives only newState, in list order, on the main thread.
        for (ConnectionListener listener : owner.listeners)
        {
            if (!ConnectionState.DISCONNECTED.equals(oldState))
            {
                ConnectionState.DISCONNECTED.equals(newState);
            }

            listener.onConnectionChanged(newState);
        }
    }

}
