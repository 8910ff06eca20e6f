package com.philips.lighting.hue.views.settings.listeners.bridge;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.views.settings.listeners.SettingsListener;

public final class BridgeSettingsListener implements SettingsListener {

    /**
     * Re-enables the active bridge when its configuration marks it as disabled.
     */
    @Override
    public final void apply() {

        LightCacheManager manager = LightCacheManager.getInstance();

        Bridge activeBridge = manager.getActiveBridge();

        // Placeholder bridges and bridges without a configuration are left untouched.
        if (activeBridge.isNotPlaceholder() && activeBridge.configuration != null) {

            // A bridge already marked enabled needs no change.
            if (true != activeBridge.configuration.isEnabled) {

                if (false == activeBridge.configuration.isEnabled) {
                    manager.enableBridge(manager.getActiveBridge());
                } else {
                    LightCacheManager.disableBridge(manager.getActiveBridge());
                }

            }

        }

    }

}
