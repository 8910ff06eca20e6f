package com.philips.lighting.hue.views.devices;

import com.philips.lighting.button.ButtonConfig;

/**
 * No-op implementation, to be used by default.
 */
final class NoOpItemSelectionListener implements ItemSelectionListener {
    /**
     * Ignores target changes, so callers need no null check.
     */
    @Override
    public final void onTargetChanged(final ButtonConfig target) {
    }
}
