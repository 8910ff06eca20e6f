package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.hue.common.bridge.listeners2.VoidListener;

/**
 * Class that has an empty implementation of the VoidListener interface
 */
public final class NoOpSimpleListener implements VoidListener
{
  /**
   * Does nothing, so it may be fired any number of times.
   */
  @Override
  public void onEvent()
  {
  }
}
