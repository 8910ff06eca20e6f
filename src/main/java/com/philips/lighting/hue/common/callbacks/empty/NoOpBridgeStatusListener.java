/*
 * Implements LightsListener so that light additions, removals and updates, as well as start,
 * finish, cancel and error notices, are all received and dropped, with no lists or lights kept.
 */
package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.hue.common.bridge.listeners2.LightsListener;
import com.philips.lighting.hue.common.pojos.Light;

import java.util.List;

/**
 * Class that has an empty implementation of the LightsListener interface
 */
public final class NoOpBridgeStatusListener implements LightsListener
{

  @Override
  public void onLightsAdded( List addedLights )
  {

  }

  @Override
  public void onLightsRemoved( List removedLights )
  {

  }

  @Override
  public void onLightUpdated( Light light )
  {

  }

  @Override
  public void onStart()
  {

  }

  /**
   * The error code and message are discarded; nothing is logged or thrown.
   */
  @Override
  public void onError( int code, String message )
  {

  }

  @Override
  public void onFinish()
  {
  }

  @Override
  public void onCancel()
  {
  }
}
