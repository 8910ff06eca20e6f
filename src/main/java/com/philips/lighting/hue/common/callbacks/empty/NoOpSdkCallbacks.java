package com.philips.lighting.hue.common.callbacks.empty;

import java.util.List;
import java.util.Map;

/**
 * Class that has an empty implementation of an SDK listener interface
 */
public class NoOpSdkCallbacks implements com.philips.lighting.hue.sdkcallbacks.SdkGroupCallback
{
  /**
   * Only this and the int and String overload may be overridden; the final overloads always stay
   * empty.
   */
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

  @Override
  public final void onGroupResult( com.philips.lighting.resource.BridgeGroup group )
  {
  }
}
