package com.philips.lighting.hue.views.devices;

import com.philips.lighting.button.ButtonConfig;

/**
 * Notification listener for changes of the selected target.
 */
public interface ItemSelectionListener {
    /**
     * Called when a different target is selected.
     *
     * @param target The new target.
     */
    void onTargetChanged(ButtonConfig target);

    /**
     * No-op implementation, to be used by default.
     */
    ItemSelectionListener NONE = new NoOpItemSelectionListener();
}
