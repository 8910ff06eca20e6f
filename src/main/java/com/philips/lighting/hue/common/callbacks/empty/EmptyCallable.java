package com.philips.lighting.hue.common.callbacks.empty;

import java.util.concurrent.Callable;

/**
 * Class that has an empty implementation of the Callable interface
 */
final class EmptyCallable implements Callable
{
  @Override
  public Object call()
  {
    // Autoboxed to Boolean.FALSE, so callers receive a non-null Object.
    return false;
  }
}
