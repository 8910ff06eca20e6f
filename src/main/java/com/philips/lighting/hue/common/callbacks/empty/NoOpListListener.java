package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.hue.common.bridge.listeners2.ListUpdateListener;

import java.util.List;

/**
 * Class that has an empty implementation of the ListUpdateListener interface
 */
public final class NoOpListListener implements ListUpdateListener
{
  /**
   * The change list is never read, so null or an empty list is accepted.
   */
  @Override
  public void onUpdated( List changes )
  {
  }

  @Override
  public void onUpdateFinished()
  {
  }

  @Override
  public void onUpdateStarted()
  {
  }
}
