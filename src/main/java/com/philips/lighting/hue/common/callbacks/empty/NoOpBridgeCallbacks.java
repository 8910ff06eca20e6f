/*
 * Implements BridgeStateCallback with an empty body for each of the fourteen methods shown,
 * covering connection state changes, access point selection, bridge lists, scans, searches and
 * timeouts. None of them keeps state or reads its arguments, so calls may come in any order and
 * any argument may be null.
 */
package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.hue.common.bridge.replace.ConnectionStarter;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeStateCallback;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.Bridge;

import java.util.List;

/**
 * Class that has an empty implementation of the BridgeStateCallback interface
 */
public final class NoOpBridgeCallbacks implements BridgeStateCallback
{
  @Override
  public void onBridgeConnected( Bridge bridge, ConnectionState state, ConnectionStarter starter )
  {
  }

  @Override
  public void onConnectionStateSet( ConnectionState state )
  {
  }

  @Override
  public void onConnectionLost( ConnectionState state )
  {
  }

  @Override
  public void onConnectionPending( ConnectionState state )
  {
  }

  @Override
  public void onAccessPointSelected( AccessPoint accessPoint )
  {
  }

  @Override
  public void onAccessPointChanged( AccessPoint accessPoint )
  {
  }

  /**
   * The raw List is never read, so a null, empty or mixed-type list is accepted the same way.
   */
  @Override
  public void onBridgesListed( List result )
  {
  }

  @Override
  public void onScanStarted()
  {

  }

  @Override
  public void onScanStopped()
  {

  }

  @Override
  public void onSearchStarted()
  {

  }

  @Override
  public void onSearchStopped()
  {

  }

  @Override
  public void onConnectionRestored( ConnectionState state )
  {
  }

  @Override
  public void onTimeoutStarted()
  {

  }

  @Override
  public void onTimeoutStopped()
  {

  }
}
