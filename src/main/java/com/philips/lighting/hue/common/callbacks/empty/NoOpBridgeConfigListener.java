/*
 * Receives both configuration events, loaded and changed, and drops the BridgeConfiguration each
 * time without keeping a copy, so a null configuration is accepted too.
 */
package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.hue.common.bridge.listeners2.BridgeConfigurationListener;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;

/**
 * Class that has an empty implementation of the BridgeConfigurationListener interface
 */
public final class NoOpBridgeConfigListener implements BridgeConfigurationListener
{
  @Override
  public void onConfigurationChanged( BridgeConfiguration configuration )
  {
  }

  @Override
  public void onConfigurationLoaded( BridgeConfiguration configuration )
  {
  }
}
