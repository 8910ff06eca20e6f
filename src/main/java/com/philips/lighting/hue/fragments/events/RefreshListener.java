/*
 * Callback to refresh state; EMPTY is a shared do-nothing instance.
 */
package com.philips.lighting.hue.fragments.events;

public interface RefreshListener {
    RefreshListener EMPTY = new EmptyRefreshListener();

    void refresh();
}
