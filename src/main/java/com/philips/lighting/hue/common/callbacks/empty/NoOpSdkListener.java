/*
 * Implements SdkListCallback with empty bodies. A subclass may override only onRequestSuccess and
 * onRequestError, because onListResult, onRequestCompleted and onBridgeAnswer are final and always
 * drop their arguments.
 */
package com.philips.lighting.hue.common.callbacks.empty;

import java.util.List;
import java.util.Map;

/**
 * Class that has an empty implementation of an SDK listener interface
 */
public class NoOpSdkListener implements com.philips.lighting.hue.sdkcallbacks.SdkListCallback
{
  @Override
  public void onRequestSuccess()
  {
  }

  @Override
  public final void onListResult( List addedLights )
  {
  }

  @Override
  public void onRequestError( int code, String description )
  {
  }

  @Override
  public final void onRequestCompleted()
  {
  }

  @Override
  public final void onBridgeAnswer( Map changed, List removed )
  {
  }
}
