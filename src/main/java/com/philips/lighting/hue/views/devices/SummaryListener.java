package com.philips.lighting.hue.views.devices;

/**
 * Notification listener for summary state changes.
 */
public interface SummaryListener {
    /**
     * Called when the Summary type is changed.
     *
     * @param type The new type.
     */
    void onTypeChanged(int type);

    /**
     * Called when the Summary id is changed.
     */
    void onIdChanged();

    /**
     * Called when the Summary items collection is changed.
     */
    void onItemsChanged();

    /**
     * Called when the Summary enabled state is changed.
     */
    void onEnabledChanged(boolean enabled);

    /**
     * No-op implementation, to be used by default.
     */
    SummaryListener NONE = new NoOpSummaryListener();
}
