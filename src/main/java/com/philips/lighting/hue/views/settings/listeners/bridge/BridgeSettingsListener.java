package com.philips.lighting.hue.views.settings.listeners.bridge;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.views.settings.listeners.SettingsListener;

public final class BridgeSettingsListener implements SettingsListener {

    /**
     * The user accepted the update terms: automatic updates go on unless the bridge has them on.
     */
    @Override
    public final void apply() {

        LightCacheManager manager = LightCacheManager.getInstance();

        Bridge activeBridge = manager.getActiveBridge();

        // Placeholder bridges and bridges without a configuration are left untouched.
        if (activeBridge.isNotPlaceholder() && activeBridge.configuration != null) {

            // A bridge that has them on already needs no change.
            if (true != activeBridge.configuration.isAutoUpdate) {

                if (false == activeBridge.configuration.isAutoUpdate) {
                    manager.enableBridge(manager.getActiveBridge());
                } else {
                    LightCacheManager.disableBridge(manager.getActiveBridge());
                }

            }

        }

    }

}
