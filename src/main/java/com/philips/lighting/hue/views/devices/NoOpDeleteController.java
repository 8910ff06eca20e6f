/*
 * All three methods are empty. deleteItem never runs either action, so no success or failure step
 * follows a delete tap.
 */
package com.philips.lighting.hue.views.devices;

/**
 * No-op implementation, to be used by default.
 */
final class NoOpDeleteController implements DeleteController {
    @Override
    public final void deleteItem(final DeviceItem item, final Runnable action, final Runnable errorAction) {
    }

    @Override
    public final void onItemsRemoved() {
    }

    @Override
    public final void onItemsReloaded() {
    }
}
