package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.hue.common.bridge.listeners2.SimpleCallback;

/**
 * Class that has an empty implementation of the SimpleCallback interface
 */
public final class NoOpProgressListener implements SimpleCallback
{
  /**
   * Does nothing, so completion can be signalled repeatedly without effect.
   */
  @Override
  public void onDone()
  {
  }
}
