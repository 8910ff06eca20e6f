package com.philips.lighting.hue.common.settings2;

import com.philips.lighting.hue.common.callbacks.Callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton class to manage the registered listeners
 */
public final class ConnectionListeners {
    private static ConnectionListeners instance;
    
    /**
     * The copy-on-write list lets listeners be iterated while others are added or removed, without
     * ConcurrentModificationException.
     */
    public List<Callback> listeners = new CopyOnWriteArrayList<Callback>();
    
    /**
     * Both times start at -1 until something sets them.
     */
    public long lastLocalTime = -1;
    
    public long lastPortalTime = -1;
    
    private ConnectionListeners() {
        /* do nothing */
    }
    
    /**
     * Gets the instance.
     * 
     * @return the instance
     */
    public static ConnectionListeners getInstance() {
        if (instance == null) {
            instance = new ConnectionListeners();
        }
        
        return instance;
    }
    
    /**
     * Adds the listener to the list, unless it is already there
     */
    public final void addListener(Callback listener) {
        // Keeps each listener at most once, compared with equals.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    
    /**
     * Removes the listener from the list
     */
    public final void removeListener(Callback listener) {
        listeners.remove(listener);
    }
}
