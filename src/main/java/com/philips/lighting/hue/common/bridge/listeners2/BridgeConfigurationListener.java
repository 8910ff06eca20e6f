package com.philips.lighting.hue.common.bridge.listeners2;

import com.philips.lighting.hue.common.pojos.BridgeConfiguration;

/**
 * Interface for a listener subscribing to bridge configuration changes.
 */
public interface BridgeConfigurationListener
{
    /**
     * To be called when a new configuration is loaded.
     * @param configuration
     *            the configuration object that has just been loaded.
     */
    void onConfigurationLoaded(BridgeConfiguration configuration);

    /**
     * To be called when a loaded configuration is updated with new values.
     * @param configuration
     *            the configuration object that has just changed.
     */
    void onConfigurationChanged(BridgeConfiguration configuration);
}
