package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.CommandTask;

/**
 * Class that has an empty implementation of the PropertyListener interface
 */
public final class NoOpPresenceListener implements PropertyListener
{
  /**
   * Both callbacks ignore the command task, so null or repeated commands have no effect.
   */
  @Override
  public void onTaskFailed( CommandTask command )
  {
  }

  @Override
  public void onTaskSucceeded( CommandTask command )
  {
  }
}
