package com.philips.lighting.hue.common.wrappers.sdk;

/**
 * Carries no data. The portal client holds a login token (SDK onConnected): the portal callbacks
 * hear that the login succeeded.
 */
final class ManagerRefreshTask
  implements Runnable
{
  final BridgeEventListener listener;

  ManagerRefreshTask(BridgeEventListener paramBridgeEventListener)
  {
    listener = paramBridgeEventListener;
  }
  
  @Override
  public final void run()
  {
    listener.owner.portalCallbacks.onConnected();
  }
}
