/*
 * Implements ConnectionCallbacks with empty bodies for every event method and fixed answers for
 * its four query methods. Lifecycle calls such as onStart, onPause, onResume and onStop change
 * nothing. The queries therefore return the same values before, during and after them, and nothing
 * here depends on call order.
 */
package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.hue.common.callback.StartStopCallback;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionCallbacks;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.ListCallback;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.Bridge;

/**
 * Class that has an empty implementation of the ConnectionCallbacks interface
 */
public final class NoOpBridgeSearchListener implements ConnectionCallbacks
{
  @Override
  public void onAccessPointAdded( AccessPoint accessPoint )
  {
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onAccessPointRemoved( AccessPoint accessPoint )
  {
  }

  /**
   * Always false, while isActive and isReady always return true, so a caller sees an object that
   * is active and ready but never in the middle of connecting.
   */
  @Override
  public boolean isConnecting()
  {
    return false;
  }

  @Override
  public void onForcedStateChanged( boolean forced, ConnectionState state )
  {
  }

  @Override
  public void onBridgeAdded( Bridge bridge )
  {
  }

  @Override
  public void onStateCleared( ConnectionState state )
  {
  }

  @Override
  public void onStop()
  {
  }

  @Override
  public boolean isActive()
  {
    return true;
  }

  @Override
  public void onStateSet( ConnectionState state )
  {
  }

  @Override
  public void onBridgeConnectionSet( Bridge bridge, boolean result )
  {
  }

  @Override
  public void onResume()
  {
  }

  @Override
  public void onPause()
  {
  }

  @Override
  public void onStateRestored( ConnectionState state )
  {
  }

  @Override
  public void onRefresh()
  {
  }

  @Override
  public void onReset()
  {
  }

  @Override
  public void onBridgeRemoved( Bridge bridge )
  {
  }

  @Override
  public void onListChanged( ListCallback changes )
  {
  }

  @Override
  public StartStopCallback getBridgeState()
  {
    // Returns the NO_OP constant that StartStopCallback declares; it is read from a static field
    // on each call, so no new object is made.
    return StartStopCallback.NO_OP;
  }

  @Override
public boolean isReady() {
	return true;
}
}
