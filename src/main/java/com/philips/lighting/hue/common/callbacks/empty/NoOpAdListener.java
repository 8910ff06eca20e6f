/*
 * Can be passed wherever an AdListener is needed but no reaction to connection events is wanted;
 * none of its six methods has any effect.
 */
package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.hue.common.bridge.listeners2.AdListener;

/**
 * Class that has an empty implementation of the AdListener interface
 */
public final class NoOpAdListener implements AdListener
{
  @Override
  public void onConnecting()
  {
  }

  @Override
  public void onConnected()
  {
  }

  @Override
  public void onConnectionFailed()
  {
  }

  @Override
  public void onConnectionLost()
  {
  }

  @Override
  public void onBridgeChanged()
  {
  }

  @Override
  public void onAuthenticationRequired()
  {
  }
}
