package com.philips.lighting.hue.fragments.events;

// A disabled listener.
final class EmptyRefreshListener implements RefreshListener {
    /**
     * Holds no state, so the single EMPTY instance can be shared by every caller.
     */
    @Override
    public final void refresh() {
        // do nothing
    }
}
