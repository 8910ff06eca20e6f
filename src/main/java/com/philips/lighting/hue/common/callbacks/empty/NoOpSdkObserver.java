package com.philips.lighting.hue.common.callbacks.empty;

import java.util.List;
import java.util.Map;

/**
 * Class that has an empty implementation of an SDK listener interface
 */
public class NoOpSdkObserver implements com.philips.lighting.hue.f.i
{
  /**
   * Final, like the list and map overloads; only the two overloads below may be overridden.
   */
  @Override
  public final void b()
  {
  }

  @Override
  public final void a( List addedLights )
  {
  }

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
}
