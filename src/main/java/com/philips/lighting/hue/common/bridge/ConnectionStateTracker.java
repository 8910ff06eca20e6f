package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionListener;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Combines local and portal connections into one state. Listeners are notified later on the main
 * thread, and only when the state actually changes.
 */
public final class ConnectionStateTracker
{
    ConnectionState state = ConnectionState.DISCONNECTED;
    /**
     * A copy-on-write list lets the notifier iterate while listeners are added or removed.
     */
    List<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();


    /**
     * Explicitly set the connection state.
     * This will notify the listeners that the state has changed, if the new state is not the same as the current one.
     * 
     * @param newState The new connection state.
     */
    public final void setState(ConnectionState newState)
    {
        // newState must not be null. A null state makes later calls throw in oldState.equals or in
        // the switch.
        ConnectionState oldState = this.state;

        this.state = newState;

        if (!oldState.equals(this.state))
        {
            notifyStateChanged(oldState, this.state);
        }
    }


    /**
     * Add a connection type to the tracker and update the state accordingly:
     * <ul>
     * <li>If the current state is DISCONNECTED, then switch to newConnection</li>
     * <li>If the current state is LOCAL, but newConnection PORTAL, then switch to BOTH</li>
     * <li>If the current state is PORTAL, but newConnection LOCAL, then switch to BOTH</li>
     * </ul>
     * This will notify all listeners if necessary.
     * 
     * @param newConnection The connection to add.
     */
    public final void addConnection(ConnectionState newConnection)
    {
        ConnectionState oldState = state;

        // BOTH has no case here, so adding anything to BOTH leaves it unchanged. Adding a type
        // that is already present also changes nothing.
        switch (state)
        {
            case DISCONNECTED:
                // From DISCONNECTED, any value is taken as is, including BOTH.
                state = newConnection;
                break;

            case LOCAL_CONNECTION:
                if (ConnectionState.PORTAL_CONNECTION.equals(newConnection))
                {
                    state = ConnectionState.BOTH;
                }
                break;

            case PORTAL_CONNECTION:
                if (ConnectionState.LOCAL_CONNECTION.equals(newConnection))
                {
                    state = ConnectionState.BOTH;
                }
                break;
        }

        if (!oldState.equals(state))
        {
            notifyStateChanged(oldState, state);
        }
    }


    /**
     * Remove a connection type from the tracker and update the state accordingly:
     * <ul>
     * <li>If the current state is LOCAL and oldConnection is LOCAL, then switch to DISCONNECTED</li>
     * <li>If the current state is PORTAL and oldConnection is PORTAL, then switch to DISCONNECTED</li>
     * <li>If the current state is BOTH and oldConnection is PORTAL, then switch to LOCAL</li>
     * <li>If the current state is BOTH and oldConnection is LOCAL, then switch to PORTAL</li>
     * </ul>
     * This will notify all listeners when necessary.
     * 
     * @param oldConnection The connection to remove.
     */
    public final void removeConnection(ConnectionState oldConnection)
    {
        ConnectionState oldState = state;

        // DISCONNECTED has no case here. Removing a type that is not present leaves the state as
        // it is.
        switch (state)
        {
            case LOCAL_CONNECTION:
                if (ConnectionState.LOCAL_CONNECTION.equals(oldConnection))
                {
                    state = ConnectionState.DISCONNECTED;
                }
                break;

            case PORTAL_CONNECTION:
                if (ConnectionState.PORTAL_CONNECTION.equals(oldConnection))
                {
                    state = ConnectionState.DISCONNECTED;
                }
                break;

            case BOTH:
                if (ConnectionState.PORTAL_CONNECTION.equals(oldConnection))
                {
                    state = ConnectionState.LOCAL_CONNECTION;
                }
                else if (ConnectionState.LOCAL_CONNECTION.equals(oldConnection))
                {
                    state = ConnectionState.PORTAL_CONNECTION;
                }
                break;
        }

        if (!oldState.equals(state))
        {
            notifyStateChanged(oldState, state);
        }
    }


    /**
     * Notify listeners of changes in state.
     * 
     * @param oldState The old state.
     * @param newState The new state.
     * @see MainThreadHelper
     */
    private void notifyStateChanged(ConnectionState oldState, ConnectionState newState)
    {
        // The notification is posted rather than run inline. Each notifier keeps its own old and
        // new values, even if the state changes again before it runs.
        MainThreadHelper.post(new StateChangeNotifier(this, oldState, newState));
    }

}
