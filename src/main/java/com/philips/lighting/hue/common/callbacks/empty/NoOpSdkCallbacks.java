package com.philips.lighting.hue.common.callbacks.empty;

import java.util.List;
import java.util.Map;

/**
 * Class that has an empty implementation of an SDK listener interface
 */
public class NoOpSdkCallbacks implements com.philips.lighting.hue.f.c
{
  /**
   * Only this and the int and String overload may be overridden; the final overloads always stay
   * empty.
   */
  @Override
  public void a()
  {
  }

  @Override
  public void a( int code, String description )
  {
  }

  @Override
  public final void a( Map changed, List removed )
  {
  }

  @Override
  public final void a( com.philips.lighting.resource.BridgeGroup group )
  {
  }
}
