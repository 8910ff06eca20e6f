package com.philips.lighting.hue.common.callbacks.empty;

/**
 * Class that has an empty implementation of the Runnable interface
 */
final class EmptyRunnable implements Runnable
{
  /**
   * Returns at once, so it can be posted or run any number of times.
   */
  @Override
  public void run()
  {
  }
}
