/*
 * Implements SdkItemsCallback with empty bodies. Subclasses can override only onRequestSuccess and
 * onRequestError, as onRequestCompleted, onItemsResult and onBridgeAnswer are final and ignore the
 * items list and answer maps.
 */
package com.philips.lighting.hue.common.callbacks.empty;

import java.util.List;
import java.util.Map;

/**
 * Class that has an empty implementation of an SDK listener interface
 */
public class NoOpSdkObserver implements com.philips.lighting.hue.sdkcallbacks.SdkItemsCallback
{
  @Override
  public final void onRequestCompleted()
  {
  }

  @Override
  public final void onItemsResult( List addedLights )
  {
  }

  @Override
  public void onRequestSuccess()
  {
  }

  @Override
  public void onRequestError( int code, String description )
  {
  }

  @Override
  public final void onBridgeAnswer( Map changed, List removed )
  {
  }
}
