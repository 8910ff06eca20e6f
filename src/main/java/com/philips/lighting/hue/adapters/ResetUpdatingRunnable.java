package com.philips.lighting.hue.adapters;

/**
 * Runnable after triggered updating which resets updating flag to false
 */
final class ResetUpdatingRunnable implements Runnable {
    
    private final LampListAdapter adapter;

    /**
     * Creates new handling updating in associated adapter
     * 
     * @param adapter associated adapter
     */
    ResetUpdatingRunnable(final LampListAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public final void run() {
        // Runs after setActive's redraw, so only that pass saw updating as true.
        adapter.updating = false;
    }
}
