/*
 * Gives each of the six AccessPointListener callbacks here an empty body, so search start, finish
 * and cancel events and found or lost access points and bridges are all dropped. Null arguments
 * are accepted, since nothing reads them.
 */
package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.hue.common.bridge.listeners2.AccessPointListener;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.Bridge;

/**
 * Class that has an empty implementation of the AccessPointListener interface
 */
public final class NoOpAccessPointListener implements AccessPointListener
{
  @Override
  public void onSearchCancelled()
  {
  }

  @Override
  public void onAccessPointFound( AccessPoint candidate )
  {
  }
  
  @Override
  public void onAccessPointLost( AccessPoint candidate )
  {
  }

  @Override
  public void onSearchFinished()
  {
  }

  @Override
  public void onSearchStarted()
  {
  }

  @Override
  public void onBridgeFound( Bridge candidate )
  {
  }
}
