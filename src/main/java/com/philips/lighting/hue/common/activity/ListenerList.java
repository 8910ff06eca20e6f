package com.philips.lighting.hue.common.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A reference-counted list of listeners, used to iterate over the listeners
 * to be notified of lifecycle changes in an Activity.
 *
 */
public final class ListenerList implements Iterable {
    final ActivityTracker owner;
    
    /**
     * listeners and counts are parallel lists: the count at index i belongs to the listener at
     * index i, so both must always be added and removed together.
     */
    private List listeners;
    private ArrayList counts;
    
    /**
     * Creates a listener list for the specified ActivityTracker.
     * @param owner The ActivityTracker owning this list.
     */
    ListenerList(ActivityTracker owner) {
        this.owner = owner;
        
        listeners = new LinkedList();
        counts = new ArrayList();
    }
    
    /**
     * Register the specified listener, increasing its reference count.
     * @param listener The listener.
     */
    public final void retain(Object listener) {
        if (listener != null) {
            // indexOf compares with equals, so equal listeners share one entry and one count.
            int list = listeners.indexOf(listener);
            if (list >= 0) {
                counts.set(list, (Integer)counts.get(list) + 1);
            } else {
                listeners.add(listener);
                counts.add(1);
            }
        }
    }
    
    /**
     * Decreases the reference count of the specified listener, removing it when no references are left.
     * @param listener The listener.
     */
    public final void release(Object listener) {
        if (listener != null) {
            int list = listeners.indexOf(listener);
            if (list >= 0) {
                // Releasing a listener that was never retained does nothing. When the count
                // reaches zero, the listener and its count are removed at the same index.
                counts.set(list, (Integer)counts.get(list) - 1);
                if ((Integer)counts.get(list) == 0) {
                    listeners.remove(listener);
                    counts.remove(list);
                }
            }
        }
    }
    
    /**
     * Iterates the live list, so retaining or releasing during iteration can throw
     * ConcurrentModificationException.
     */
    public final Iterator iterator() {
        return listeners.iterator();
    }
}
