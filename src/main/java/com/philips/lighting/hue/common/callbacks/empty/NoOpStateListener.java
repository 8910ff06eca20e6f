package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionListener;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;

/**
 * Class that has an empty implementation of the ConnectionListener interface
 */
public final class NoOpStateListener implements ConnectionListener
{
  /**
   * The new state is ignored, so any state, null included, has no effect.
   */
  @Override
  public void onConnectionChanged( ConnectionState state )
  {
  }
}
