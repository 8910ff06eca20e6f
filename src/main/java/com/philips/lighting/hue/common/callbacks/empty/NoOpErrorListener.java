package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.hue.common.bridge.listeners2.ProgressListener;

/**
 * Class that has an empty implementation of the ProgressListener interface
 */
public final class NoOpErrorListener implements ProgressListener
{
  @Override
  public void onStarted()
  {
  }

  /**
   * The value is ignored; any int, negative or large, is accepted.
   */
  @Override
  public void onProgress( int errorRate )
  {
  }
}
