/*
 * Accepts the five BridgeListener events (bridge added, removed, updated, state changed and
 * connection lost) with empty bodies. The Bridge and ConnectionState arguments are never read, so
 * nulls and repeated calls make no difference.
 */
package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.hue.common.bridge.listeners2.BridgeListener;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.pojos.Bridge;

/**
 * Class that has an empty implementation of the BridgeListener interface
 */
public final class NoOpBridgeListener implements BridgeListener
{
  @Override
  public void onBridgeStateChanged( Bridge candidate, ConnectionState state )
  {
  }

  @Override
  public void onBridgeAdded( Bridge candidate )
  {
  }

  @Override
  public void onBridgeRemoved( Bridge candidate )
  {
  }

  @Override
  public void onBridgeConnectionLost( Bridge bridge, ConnectionState connectionState )
  {
  }

  @Override
  public void onBridgeUpdated( Bridge bridge, ConnectionState state )
  {
  }
}
