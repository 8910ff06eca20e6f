/*
 * Ignores all four summary events. As SummaryListener.NONE it is the default listener and the null
 * fallback in DeviceSummary.setListener.
 */
package com.philips.lighting.hue.views.devices;

/**
 * No-op implementation, to be used by default.
 */
final class NoOpSummaryListener implements SummaryListener {
    @Override
    public final void onTypeChanged(final int type) {
    }

    @Override
    public final void onIdChanged() {
    }

    @Override
    public final void onItemsChanged() {
    }

    @Override
    public final void onEnabledChanged(final boolean enabled) {
    }
}
