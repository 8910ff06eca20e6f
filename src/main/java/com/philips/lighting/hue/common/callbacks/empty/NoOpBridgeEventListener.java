package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.hue.common.bridge.listeners2.BridgeStateListener;
import com.philips.lighting.hue.common.pojos.Bridge;

/**
 * Class that has an empty implementation of the BridgeStateListener interface
 */
public final class NoOpBridgeEventListener implements BridgeStateListener
{
  /**
   * The bridge argument is ignored; null is accepted and nothing happens.
   */
  @Override
  public void onBridgeChanged( Bridge b )
  {
  }

@Override
public void onNoChange() {
}
}
