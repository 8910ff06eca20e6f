package com.philips.lighting.hue.common.bridge.listeners2;

/**
 * Listener interface used by components that need to force a refresh.
 */
public interface RefreshListener
{
    /**
     * Called when the component needs to perform a manual refresh.
     */
    void onRefresh();
}
