package com.philips.lighting.hue.common.callbacks.empty;

import java.util.List;
import java.util.Map;

/**
 * Class that has an empty implementation of an SDK listener interface
 */
public class NoOpSdkListener implements com.philips.lighting.hue.f.d
{
  /**
   * Only this and the int and String overload may be overridden; the three final methods always do
   * nothing.
   */
  @Override
  public void a()
  {
  }

  @Override
  public final void a( List addedLights )
  {
  }

  @Override
  public void a( int code, String description )
  {
  }

  @Override
  public final void b()
  {
  }

  @Override
  public final void a( Map changed, List removed )
  {
  }
}
