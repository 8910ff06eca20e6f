/*
 * Implements SdkResultCallback with empty bodies. The class is public and not final, but only
 * onRequestSuccess and onRequestError can be overridden, so a subclass may react to request
 * outcome while rule results and bridge answers stay dropped.
 */
package com.philips.lighting.hue.common.callbacks.empty;

import java.util.List;
import java.util.Map;

/**
 * Class that has an empty implementation of an SDK listener interface
 */
public class NoOpSdkFeedback implements com.philips.lighting.hue.sdkcallbacks.SdkResultCallback
{
  @Override
  public void onRequestSuccess()
  {
  }

  @Override
  public void onRequestError( int code, String description )
  {
  }

  @Override
  public final void onRuleResult( com.philips.lighting.resource.rule.BridgeRule rule )
  {
  }

  @Override
  public final void onBridgeAnswer( Map changed, List removed )
  {

  }
}
